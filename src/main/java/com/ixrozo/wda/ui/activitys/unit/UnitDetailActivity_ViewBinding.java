/*
 * Connects the unit detail screen's views to the fields of its activity: the video player and its
 * playback controls, the tab pager, the toolbar with its title and weather, the share, comment,
 * follow and voice buttons, the stream picker and the status view. The constructor runs the base
 * binding first and then looks up each view by id inside the given root view, storing it on the
 * target. unbind() reverses this by clearing the same fields once the base binding has released
 * its own. The constructor must run before any of these fields are read, and they should not be
 * used after unbind().
 */
package com.ixrozo.wda.ui.activitys.unit;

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
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

/**
 * T is bounded by UnitDetailActivity so the constructor can write that class's view fields
 * directly while the base binding handles the fields it declares.
 */
public class UnitDetailActivity_ViewBinding<T extends UnitDetailActivity> extends BaseActivity_ViewBinding<T> {
    public UnitDetailActivity_ViewBinding(T target, View source) {
        // Calling the base constructor first binds the inherited views before the screen-specific
        // ones below.
        super(target, source);

        // Butter Knife's findRequiredViewAsType finds the id under source and casts it to the
        // given class. If the view is missing it throws, and the quoted text names the field in
        // the error, e.g. "field 'mVideoView'" when video_view is absent.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mWeather'", TextView.class);
        target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        // The class passed must match the actual view type in the layout, or the cast fails at
        // bind time.
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.txt_go_comment, "field 'mCommentLayout'", TextView.class);
        target.mTxtCommentCount = Utils.findRequiredViewAsType(source, R.id.txt_commentCount, "field 'mTxtCommentCount'", TextView.class);
        target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
        target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
        target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
        target.mVideoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'mVideoScale'", ImageButton.class);
        target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
        target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
        target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", MarqueeTextView.class);
        target.mWeatherIco = Utils.findRequiredViewAsType(source, R.id.img_weatherIco, "field 'mWeatherIco'", ImageView.class);
        target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
        target.mImgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'mImgVoice'", ImageView.class);
        target.mVideoStreamTitle = Utils.findRequiredViewAsType(source, R.id.video_stream_title, "field 'mVideoStreamTitle'", TextView.class);
        // The stream list and its container are bound separately, so the activity can show or hide
        // the container apart from the list's contents.
        target.mSelectStreamsList = Utils.findRequiredViewAsType(source, R.id.select_streams_list, "field 'mSelectStreamsList'", RecyclerView.class);
        target.mSelectStreamContainer = Utils.findRequiredViewAsType(source, R.id.select_stream_container, "field 'mSelectStreamContainer'", LinearLayout.class);
        // The status view is the last required lookup, so a failure in any earlier line stops
        // binding before this field is set.
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below can still be
        // cleared however the base unbind treats its own reference.
        T target = this.target;
        super.unbind();

        // Setting each bound field to null drops the activity's references to the views, so the
        // view tree can be released. This clears the same fields, in the same order, that the
        // constructor set.
        target.mVideoView = null;
        target.mVideoCenter = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mToolbar = null;
        target.mWeather = null;
        target.mImgShare = null;
        target.mImgComment = null;
        target.mCommentLayout = null;
        target.mTxtCommentCount = null;
        target.mPlayPause = null;
        target.mTimeCurrent = null;
        target.mSeekbar = null;
        target.mTimeTotal = null;
        target.mVideoScale = null;
        target.mVideoControl = null;
        target.mLoadingPercent = null;
        target.mControlLoading = null;
        target.mTitle = null;
        target.mWeatherIco = null;
        target.mImgFollow = null;
        target.mImgVoice = null;
        target.mVideoStreamTitle = null;
        target.mSelectStreamsList = null;
        target.mSelectStreamContainer = null;
        // Any field added to the constructor needs a matching null assignment here, or that view
        // stays referenced after unbind.
        target.mMultipleStatusView = null;
    }
}
