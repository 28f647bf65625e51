/*
 * Shows the details of one video tour. The model passed in the launching Intent fills the toolbar,
 * the scrolling title, the cover image and the intro tabs. Playback, the seek bar, stream choice,
 * full screen, the intro dialog and relocation are all handed to a presenter, which reaches this
 * activity's views through the getter methods. When onVideoChanged reports a video, the cover
 * image gives way to the video view and playback starts. State such as isFullScreen, isFirstPlay
 * and mPathlist lives in static fields of the presenter class and is read and written from here as
 * well.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.RelocationListener;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.VideoChangeListener;
import com.ixrozo.wda.common.widget.MarqueeTextView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.presenter.tour.VideoTourDetailContract;
import com.ixrozo.wda.presenter.tour.VideoTourDetailPresenter;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public class VideoTourDetailActivity extends PresenterActivity<VideoTourDetailContract.Presenter>
        implements VideoTourDetailContract.View, View.OnClickListener
        , VideoChangeListener {

    /**
     * Extra key that actionStart writes the model under and initArgs reads it back from.
     */
    private static String TAG_TOUR_RSP_MODEL = "TourRspModel";
    /**
     * Read from the launch bundle in initArgs. initWidget then reads its name and image and passes
     * it to the tab setup without a null check.
     */
    private VideoTourRspModel mTourRspModel;

    //简介dialog参数
    private String mName;
    /**
     * Together with mName, these are filled only by onVideoChanged, so the intro dialog receives
     * nulls if it is opened before any video arrives.
     */
    private String mDesc;
    private String mVoicePath;


    //标题栏
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //更多详情
    @BindView(R.id.img_more)
    ImageView mImgMore;

    //视频控制
    @BindView(R.id.play_pause)
    ImageButton mPlayPause;
    @BindView(R.id.time_current)
    TextView mTimeCurrent;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.time_total)
    TextView mTimeTotal;
    @BindView(R.id.video_stream_title)
    TextView mVideoStreamTitle;
    @BindView(R.id.video_scale)
    ImageButton mVideoScale;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.select_streams_list)
    RecyclerView mSelectStreamsList;
    @BindView(R.id.select_stream_container)
    LinearLayout mSelectStreamContainer;
    @BindView(R.id.video_control)
    RelativeLayout mVideoControl;
    @BindView(R.id.loading_percent)
    TextView mLoadingPercent;
    @BindView(R.id.control_loading)
    LinearLayout mControlLoading;
    @BindView(R.id.video_center)
    CenterLayout mVideoCenter;
    //视频简介部分的fragment
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    //标题滚动
    @BindView(R.id.tv_title)
    MarqueeTextView mTitle;
    //重新定位
    public static RelocationListener mRelocationListener;
    @BindView(R.id.txt_relocation)
    TextView mRelocation;

    @Override
    protected VideoTourDetailContract.Presenter initPresenter() {
        return new VideoTourDetailPresenter(this, this);
    }

    /**
     * Casts the contract-typed presenter to the concrete class for callers that need more than the
     * contract offers. It throws ClassCastException if initPresenter ever returns another
     * implementation.
     */
    public VideoTourDetailPresenter getTourDetailPresenter() {
        return (VideoTourDetailPresenter) mPresenter;
    }

    /**
     * The listener is static, so one listener is shared by every instance. aMapRelocationSuccess
     * calls it without a null check, so it must be set before a relocation succeeds.
     */
    public static void setRelocationListener(RelocationListener relocationListener) {
        mRelocationListener = relocationListener;
    }

    /**
     * Launches this screen with the tour model as an Intent extra. This compiles only because the
     * model is Serializable or Parcelable.
     */
    public static void actionStart(Context context, VideoTourRspModel rspModel) {
        Intent intent = new Intent(context, VideoTourDetailActivity.class);
        intent.putExtra(TAG_TOUR_RSP_MODEL, rspModel);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // bundle.get returns null when the key is absent, and the value is kept without a check.
        mTourRspModel = (VideoTourRspModel) bundle.get(TAG_TOUR_RSP_MODEL);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        //透明状态栏
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_video_tour_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化视频参数
        mPresenter.initVideoView();
        mPresenter.initSeekBar();
        mPresenter.hideVideoControl();
        mPresenter.hideControlLoading();
        //初始化toolbar
        mToolbar.setTitle(mTourRspModel.name);
        mTitle.setText(mTourRspModel.name);
        ImgLoadUtil.displayImage(mTourRspModel.image, mImageView, 0);

        //初始化简介fragment
        mPresenter.setTabWithViewPager(mTourRspModel);

        // All five clickable views share onClick, which dispatches on the view id.
        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        mVideoStreamTitle.setOnClickListener(this);
        mImgMore.setOnClickListener(this);
        mRelocation.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.video_stream_title:
                mPresenter.showStreamSelectView();
                break;
            case R.id.video_scale:
                // The same button toggles between full and small screen, based on the presenter's
                // static isFullScreen flag.
                if (!VideoTourDetailPresenter.isFullScreen) {
                    mPresenter.setFullScreen();
                } else {
                    mPresenter.setMinScreen();
                }
                break;
            case R.id.img_more:
                mPresenter.initIntroduceBottomDialog(mName, mDesc, mVoicePath);
                break;
            case R.id.txt_relocation:
                // The progress dialog shown here is hidden by hideLoading in
                // aMapRelocationSuccess.
                showProgressDialog(getString(R.string.prompt_loading));
                mPresenter.aMapRelocation();
                break;
        }

    }

    /**
     * The name, description and voice path are kept for the intro dialog. The presenter's static
     * stream list is replaced by this video's pathlist, so the stream picker lists this video's
     * streams.
     */
    @Override
    public void onVideoChanged(VideoInfo info) {
        //播放器正在播放时的一系列操作
        LogUtils.d("onVideoChanged播放地址-->", info.rtmpUrl);
        //简介dialog
        mName = info.name;
        mDesc = info.desc;
        mVoicePath = info.voicePath;

        //重新获取stream列表
        VideoTourDetailPresenter.mPathlist = info.pathlist;

        //视频名称
        mVideoStreamTitle.setVisibility(View.VISIBLE);
        // The stream title is the first path entry's desc, so an empty pathlist throws
        // IndexOutOfBoundsException here.
        mVideoStreamTitle.setText(info.pathlist.get(0).desc);

        //gone图片 visible视频
        mImageView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        // The source is set with playPath before startPlay, so playback starts on the new rtmpUrl.
        mPresenter.playPath(info.rtmpUrl);
        //重新播放视频
        mPresenter.startPlay();
        //显示视频控制条
        mPresenter.showVideoControl();
        // The control bar and the loading indicator are both shown at this point.
        mPresenter.showControlLoading();

    }


    /**
     * Runs on every focus gain, for example after a dialog or another activity closes. It marks
     * the next play as the first again. If the video view is visible, playback resumes and the
     * voice player stops; otherwise the voice player is stopped only while it is playing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //第一次操作后抹去标识 每次进入都是初始化后的第一次操作 所以每次进入都都第一次播放
            VideoTourDetailPresenter.isFirstPlay = true;
            if (mVideoView.getVisibility() == View.VISIBLE) {
                mPresenter.startPlay();
                mPresenter.stopVoicePlayer();
            } else if (mPresenter.voiceIsPlaying()) {
                mPresenter.stopVoicePlayer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only returns to small screen, so a second press is needed to finish
        // the activity.
        if (VideoTourDetailPresenter.isFullScreen) {
            mPresenter.setMinScreen();
        } else {
            finish();
        }

    }

    @Override
    public void aMapRelocationSuccess(double mLongitude, double mLatitude) {

        LogUtils.d("aMapLocationSuccess-->", "经度" + mLongitude + " 纬度" + mLatitude);
        // Longitude and latitude are stored in Account as decimal strings made by String.valueOf.
        // The static listener is then told that relocation succeeded.
        Account.putLongitude(this, String.valueOf(mLongitude));
        Account.putLatitude(this, String.valueOf(mLatitude));
        mRelocationListener.relocationSuccess();
        //隐藏进度条
        hideLoading();
    }

    /**
     * Each getter gives the presenter one bound view, and these fields are null once the binding
     * is unbound.
     */
    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public CenterLayout getVideoCenter() {
        return mVideoCenter;
    }

    @Override
    public SeekBar getSeekBar() {
        return mSeekbar;
    }

    /**
     * Returns this activity typed as Activity, and getUnitDetailActivity returns it as
     * FragmentActivity, so the presenter gets whichever type it needs.
     */
    @Override
    public Activity getVideoActivity() {
        return this;
    }

    @Override
    public RelativeLayout getVideoControl() {
        return mVideoControl;
    }

    @Override
    public TextView getTimeCurrent() {
        return mTimeCurrent;
    }

    @Override
    public ImageButton getPlayPause() {
        return mPlayPause;
    }

    @Override
    public ImageButton getVideoScale() {
        return mVideoScale;
    }

    @Override
    public LinearLayout getSelectStreamContainer() {
        return mSelectStreamContainer;
    }

    @Override
    public TextView getTimeTotal() {
        return mTimeTotal;
    }

    @Override
    public TextView getLoadingPercent() {
        return mLoadingPercent;
    }

    @Override
    public LinearLayout getControlLoading() {
        return mControlLoading;
    }

    @Override
    public RecyclerView getSelectStreamsList() {
        return mSelectStreamsList;
    }

    @Override
    public TextView getVideoStreamTitle() {
        return mVideoStreamTitle;
    }

    @Override
    public FragmentActivity getUnitDetailActivity() {
        return this;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public CommonTabLayout getTabLayout() {
        return mTabLayout;
    }
}
