/*
 * Binds BotanyDetailActivity's view fields to views of its layout and clears them again. The
 * constructor runs the base binding and then assigns each field, and unbind reverses it. The field
 * set here and in unbind must match the activity's view fields, so adding or renaming a view there
 * means editing both methods.
 */
package com.ixrozo.wda.ui.activitys.botany;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

/**
 * T lets the binding serve the activity or a subclass, and the base binding covers fields declared
 * above this activity.
 */
public class BotanyDetailActivity_ViewBinding<T extends BotanyDetailActivity> extends BaseActivity_ViewBinding<T> {
  public BotanyDetailActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so its own fields are set before these lookups.
    super(target, source);

    // Each lookup finds the view by id in source and casts it to the given class; if the id is
    // missing or the view has another type, ButterKnife throws and uses the quoted field
    // description in its message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
    target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
    target.mVideoStreamTitle = Utils.findRequiredViewAsType(source, R.id.video_stream_title, "field 'mVideoStreamTitle'", TextView.class);
    target.mVideoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'mVideoScale'", ImageButton.class);
    target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
    target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
    target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
    target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mCountDesc = Utils.findRequiredViewAsType(source, R.id.txt_count_desc, "field 'mCountDesc'", TextView.class);
    target.mBotanyName = Utils.findRequiredViewAsType(source, R.id.txt_botany_name, "field 'mBotanyName'", TextView.class);
    target.mBotanySubject = Utils.findRequiredViewAsType(source, R.id.txt_botany_subject, "field 'mBotanySubject'", TextView.class);
    target.mBotanyAlias = Utils.findRequiredViewAsType(source, R.id.txt_botany_alias, "field 'mBotanyAlias'", TextView.class);
    target.mBotanyTime = Utils.findRequiredViewAsType(source, R.id.txt_botany_time, "field 'mBotanyTime'", TextView.class);
    target.mBotanyLocation = Utils.findRequiredViewAsType(source, R.id.txt_botany_location, "field 'mBotanyLocation'", TextView.class);
    target.mExpandableTxtInfo = Utils.findRequiredViewAsType(source, R.id.expandable_txt_info, "field 'mExpandableTxtInfo'", ExpandableTextView.class);
    target.mExpandableTxtValue = Utils.findRequiredViewAsType(source, R.id.expandable_txt_value, "field 'mExpandableTxtValue'", ExpandableTextView.class);
    target.mExpandableTxtHistoricalInfo = Utils.findRequiredViewAsType(source, R.id.expandable_txt_historical_info, "field 'mExpandableTxtHistoricalInfo'", ExpandableTextView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mPlayVideo = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'mPlayVideo'", TextView.class);
    // atlas_layout is the gallery container the play-video click hides.
    target.mAtlasLayout = Utils.findRequiredViewAsType(source, R.id.atlas_layout, "field 'mAtlasLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() so these fields can still be cleared
    // even if the base call drops its own reference.
    T target = this.target;
    super.unbind();

    // Nulling every field drops the activity's references to the destroyed view tree; after this,
    // any code that still touches these fields gets a NullPointerException.
    target.mVideoView = null;
    target.mToolbar = null;
    target.mPlayPause = null;
    target.mTimeCurrent = null;
    target.mSeekbar = null;
    target.mTimeTotal = null;
    target.mVideoStreamTitle = null;
    target.mVideoScale = null;
    target.mVideoControl = null;
    target.mLoadingPercent = null;
    target.mControlLoading = null;
    target.mVideoCenter = null;
    target.mViewPager = null;
    target.mCountDesc = null;
    target.mBotanyName = null;
    target.mBotanySubject = null;
    target.mBotanyAlias = null;
    target.mBotanyTime = null;
    target.mBotanyLocation = null;
    target.mExpandableTxtInfo = null;
    target.mExpandableTxtValue = null;
    target.mExpandableTxtHistoricalInfo = null;
    target.mMultipleStatusView = null;
    target.mPlayVideo = null;
    target.mAtlasLayout = null;
  }
}
