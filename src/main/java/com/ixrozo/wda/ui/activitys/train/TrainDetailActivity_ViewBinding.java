/*
 * Connects TrainDetailActivity's widget fields to the views of its inflated layout and later
 * releases them. The constructor lets the base binding handle its own views first, then looks up
 * each id under source, checks the view's class and stores it in the matching package-private
 * field of target. unbind lets the base class release its part, then sets every one of those
 * fields to null. The activity can rely on these fields only between construction and unbind.
 */
package com.ixrozo.wda.ui.activitys.train;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

/**
 * The type parameter lets a subclass of TrainDetailActivity reuse this binding, while the base
 * class keeps target typed as T.
 */
public class TrainDetailActivity_ViewBinding<T extends TrainDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * source is the view tree searched for every id; super runs first so the base class binds its
     * own views before these fields are set.
     */
    public TrainDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from source or the view is not of the given class, so layout and field types
        // must agree.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
        target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
        target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
        target.mVideoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'mVideoScale'", ImageButton.class);
        target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
        target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
        target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
        target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mCourseName'", TextView.class);
        target.mBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mBuyNum'", TextView.class);
        target.mCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mCoursePrice'", TextView.class);
        target.mTypeVipName = Utils.findRequiredViewAsType(source, R.id.tv_type_vip_name, "field 'mTypeVipName'", TextView.class);
        target.mBuyOrUpload = Utils.findRequiredViewAsType(source, R.id.btn_buy_or_upload, "field 'mBuyOrUpload'", Button.class);
        target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.img_cover_image, "field 'mCoverImage'", ImageView.class);
        // btn_free_video is bound as a TextView to match the field's declared type, so the layout
        // view only has to be a TextView or a subclass of it.
        target.mBtnFreeVideo = Utils.findRequiredViewAsType(source, R.id.btn_free_video, "field 'mBtnFreeVideo'", TextView.class);
        target.mVipSateLayout = Utils.findRequiredViewAsType(source, R.id.layout_vip_state, "field 'mVipSateLayout'", LinearLayout.class);
        target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", CircleImageView.class);
        target.mVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mVipName'", TextView.class);
        target.mVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'mVipDesc'", TextView.class);
        target.mVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mVipEndTime'", TextView.class);
        target.mGroupBuyingNum = Utils.findRequiredViewAsType(source, R.id.tv_group_buying_num, "field 'mGroupBuyingNum'", TextView.class);
        // Each lookup depends only on its own id, so the order of these assignments has no effect.
        target.mBtnToGroupBuying = Utils.findRequiredViewAsType(source, R.id.btn_to_group_buying, "field 'mBtnToGroupBuying'", Button.class);
        target.mGroupBuyingPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_buying_price, "field 'mGroupBuyingPrice'", TextView.class);
        target.mLayoutToGroupBuying = Utils.findRequiredViewAsType(source, R.id.layout_to_group_buying, "field 'mLayoutToGroupBuying'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind, so the fields can still be cleared even
        // if the base class drops its own reference.
        TrainDetailActivity target = (TrainDetailActivity) this.target;

        super.unbind();

        // Setting every field to null drops the references to the view tree; code that runs after
        // this, such as onDestroy, has to check fields like mVideoView for null.
        target.mVideoView = null;
        target.mPlayPause = null;
        target.mTimeCurrent = null;
        target.mSeekbar = null;
        target.mTimeTotal = null;
        target.mVideoScale = null;
        target.mVideoControl = null;
        target.mLoadingPercent = null;
        target.mControlLoading = null;
        target.mVideoCenter = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mCourseName = null;
        target.mBuyNum = null;
        target.mCoursePrice = null;
        target.mTypeVipName = null;
        target.mBuyOrUpload = null;
        target.mCoverImage = null;
        target.mBtnFreeVideo = null;
        target.mVipSateLayout = null;
        target.mImgHead = null;
        target.mVipName = null;
        target.mVipDesc = null;
        target.mVipEndTime = null;
        target.mGroupBuyingNum = null;
        target.mBtnToGroupBuying = null;
        target.mGroupBuyingPrice = null;
        target.mLayoutToGroupBuying = null;
    }
}
