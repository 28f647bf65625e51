/*
 * Shows the details of one plant: a swipeable picture gallery, text fields and an inline video
 * player. actionStart puts the plant id into the intent, initArgs reads it back, initWidget wires
 * listeners and has the presenter prepare and hide the video controls, and initData asks the
 * presenter to load the plant. The presenter answers through getBotanySuccess, which fills the
 * gallery and the text. The video widgets are driven by the presenter through the getters at the
 * end, and the full-screen state is the static BotanyPresenter.isFullScreen, which both the scale
 * button and the back key read.
 */
package com.ixrozo.wda.ui.activitys.botany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.adapter.BotanyDetailImgsAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.model.api.botany.BotanyDetailRspModel;
import com.ixrozo.wda.presenter.botany.BotanyContract;
import com.ixrozo.wda.presenter.botany.BotanyPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.picture.LookPicturesActivity;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 植物详情
 */
public class BotanyDetailActivity extends PresenterActivity<BotanyContract.Presenter>
        implements BotanyContract.View, ViewPager.OnPageChangeListener,
        BotanyDetailImgsAdapter.OnPhotoViewTapListener, View.OnClickListener{

    /**
     * Intent extra key shared by actionStart, which writes the id, and initArgs, which reads it.
     */
    private static String TAG_BOTANY_ID = "id";
    private int mBotanyId;
    /**
     * Holds the last loaded detail; null until getBotanySuccess runs, and the play-video click
     * reads its videoUrl.
     */
    private BotanyDetailRspModel mBotanyDetailRspModel;
    /**
     * Same list that backs the gallery adapter, so a pager position indexes straight into it.
     */
    private List<BotanyDetailRspModel.PicInfosBean> mPicInfoList;

    /**
     * The view fields below are assigned by BotanyDetailActivity_ViewBinding from the layout ids.
     */
    VideoView mVideoView;

    ImageButton mPlayPause;

    TextView mTimeCurrent;

    SeekBar mSeekbar;

    TextView mTimeTotal;
    TextView mVideoStreamTitle;
    ImageButton mVideoScale;
    RelativeLayout mVideoControl;
    TextView mLoadingPercent;
    LinearLayout mControlLoading;
    CenterLayout mVideoCenter;

    ViewPager mViewPager;

    TextView mCountDesc;//图集图片描述

    //详情
    TextView mBotanyName;//植物名称
    TextView mBotanySubject;//植物科目
    TextView mBotanyAlias;//植物别名
    TextView mBotanyTime;//植物观赏时期
    TextView mBotanyLocation;//植物位置
    ExpandableTextView mExpandableTxtInfo;//植物基本信息
    ExpandableTextView mExpandableTxtValue;//植物的功效
    ExpandableTextView mExpandableTxtHistoricalInfo;//历史文化

    Toolbar mToolbar;
    MultipleStatusView mMultipleStatusView;
    TextView mPlayVideo;//播放视频
    FrameLayout mAtlasLayout;

    /**
     * 入口方法
     *
     * @param context
     * @param id      传入植物id
     */
    public static void actionStart(Context context, int id) {
        Intent intent = new Intent(context, BotanyDetailActivity.class);
        intent.putExtra(TAG_BOTANY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected BotanyContract.Presenter initPresenter() {

        return new BotanyPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getInt returns 0 when the extra is absent, so a launch that skips actionStart
        // asks for plant 0.
        mBotanyId = bundle.getInt(TAG_BOTANY_ID);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        //设置透明状态栏
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_botany_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setPlaceHolderView(mMultipleStatusView);
        mViewPager.addOnPageChangeListener(this);
        // The presenter prepares the video view and seek bar and hides the control bar and loading
        // indicator; the play-video click shows them again.
        mPresenter.initVideoView();
        mPresenter.initSeekBar();
        mPresenter.hideVideoControl();
        mPresenter.hideControlLoading();
        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        mVideoStreamTitle.setOnClickListener(this);
        mPlayVideo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the presenter, then requests the plant for the id read in initArgs; the result
        // arrives in getBotanySuccess.
        mPresenter.start();
        mPresenter.getBotany(mBotanyId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.play_video:
                // The player is only swapped in when a video URL exists: the gallery is hidden,
                // the video area shown, the path set and playback started before the controls and
                // loading indicator appear.
                if (!TextUtils.isEmpty(mBotanyDetailRspModel.videoUrl)){
                    mAtlasLayout.setVisibility(View.GONE);
                    mVideoCenter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                    mPresenter.playPath(mBotanyDetailRspModel.videoUrl);
                    mPresenter.startPlay();
                    mPresenter.showVideoControl();
                    mPresenter.showControlLoading();
                }else {
                    ToastUtils.showShortToast(getString(R.string.unit_detail_no_video_url));
                }
                break;
            case R.id.video_scale:
                //点击时候判断是否全屏
                if (!BotanyPresenter.isFullScreen) {
                    mPresenter.setFullScreen();
                } else {
                    mPresenter.setMinScreen();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getBotanySuccess(BotanyDetailRspModel model) {
        hideLoading();
        this.mBotanyDetailRspModel = model;

        //图集
        if (model.picInfos.size() != 0){
            mPicInfoList = model.picInfos;
            //建立适配器
            BotanyDetailImgsAdapter adapter = new BotanyDetailImgsAdapter(this, mPicInfoList);
            mViewPager.setAdapter(adapter);
            //设置Tap监听
            adapter.setOnPhotoTapListener(this);
            // Captions the first picture at start, using the pager's current item and the picture
            // count.
            DetailsUtil.setPicturesCountDesc(mPicInfoList.get(0).desc, "", mViewPager.getCurrentItem(), mPicInfoList.size(), mCountDesc);
        }

        //详情
        mBotanyName.setText(model.plantName);
        // Each detail is shown after a fixed Chinese label prefix.
        mBotanySubject.setText("科目：" + model.subject);
        mBotanyAlias.setText("又名：" + model.alias);
        mBotanyTime.setText("观赏时期：" + model.season);
        mBotanyLocation.setText("位置：" + model.position);

        mExpandableTxtValue.setText(model.value);
        mExpandableTxtInfo.setText(model.message);
        mExpandableTxtHistoricalInfo.setText(model.historyMessage);
    }

    @Override
    public void onPhotoViewTap(ArrayList<String> urlList, int index) {
        // Opens the full picture viewer on the tapped picture, passing the URL list and its index.
        LookPicturesActivity.actionStart(this, urlList, index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page events only come after an adapter is set, which happens only once mPicInfoList is
        // filled, so the position is a valid index; getCurrentItem here equals position.
        DetailsUtil.setPicturesCountDesc(mPicInfoList.get(position).desc, "", mViewPager.getCurrentItem(), mPicInfoList.size(), mCountDesc);
        // Shows the caption again if it was hidden.
        if(mCountDesc.getVisibility()==View.GONE){
            mCountDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 点击手机返回键
     */
    @Override
    public void onBackPressed() {
        // In full screen, back only returns to normal size; a second press closes the screen.
        if (BotanyPresenter.isFullScreen) {
            mPresenter.setMinScreen();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the inline video.
        mPresenter.stopPlay();
    }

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
    public TextView getVideoStreamTitle() {
        return mVideoStreamTitle;
    }

    @Override
    public Activity getVideoActivity() {
        return this;
    }

}
