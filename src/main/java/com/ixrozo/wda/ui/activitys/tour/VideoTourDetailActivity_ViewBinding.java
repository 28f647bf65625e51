/*
 * Connects the detail activity's twenty view fields to views in the inflated layout and later
 * clears them. The constructor lets the base binding set up its own fields first. It then looks up
 * each id under source and assigns the view, cast to the field's type, to the matching field.
 * unbind releases the base bindings and sets the same twenty fields to null, after which the
 * activity's view getters return null.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MarqueeTextView;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public class VideoTourDetailActivity_ViewBinding<T extends VideoTourDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each findRequiredViewAsType call throws IllegalStateException, naming the field, if the id is
   * absent from source or the view has a different type. So a layout missing any of these ids
   * fails here, not on first use.
   */
  @UiThread
  public VideoTourDetailActivity_ViewBinding(T target, View source) {
    // The base binding runs before the subclass lookups, so its fields are set first.
    super(target, source);

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
    target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
    target.mVideoStreamTitle = Utils.findRequiredViewAsType(source, R.id.video_stream_title, "field 'mVideoStreamTitle'", TextView.class);
    target.mVideoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'mVideoScale'", ImageButton.class);
    target.mSelectStreamsList = Utils.findRequiredViewAsType(source, R.id.select_streams_list, "field 'mSelectStreamsList'", RecyclerView.class);
    target.mSelectStreamContainer = Utils.findRequiredViewAsType(source, R.id.select_stream_container, "field 'mSelectStreamContainer'", LinearLayout.class);
    target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
    target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
    target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
    target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", MarqueeTextView.class);
    target.mRelocation = Utils.findRequiredViewAsType(source, R.id.txt_relocation, "field 'mRelocation'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, and the fields are cleared through
    // that local afterwards. The cast is unchecked.
    T target = (T) this.target;
    super.unbind();

    // Nulls exactly the fields the constructor assigned, so the activity no longer holds
    // references to these views.
    target.mImageView = null;
    target.mVideoView = null;
    target.mToolbar = null;
    target.mImgMore = null;
    target.mPlayPause = null;
    target.mTimeCurrent = null;
    target.mSeekbar = null;
    target.mTimeTotal = null;
    target.mVideoStreamTitle = null;
    target.mVideoScale = null;
    target.mSelectStreamsList = null;
    target.mSelectStreamContainer = null;
    target.mVideoControl = null;
    target.mLoadingPercent = null;
    target.mControlLoading = null;
    target.mVideoCenter = null;
    target.mTitle = null;
    target.mRelocation = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
