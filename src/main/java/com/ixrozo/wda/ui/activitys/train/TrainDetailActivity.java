/*
 * Shows one training course taken from the starting intent, plays its free trial or a chosen
 * chapter video, and sends purchase and group-buying taps through an account buying-state check
 * before opening a payment screen. The activity implements the presenter's view contract: it hands
 * setup and playback actions to the presenter and exposes the bound widgets through getters, while
 * contract callbacks such as getVipStateSuccess and onCourseVideoChanged update the screen.
 * Playback position and full-screen mode are static fields of TrainDetailPresenter, read and
 * written by onClick, onPause, onResume and onBackPressed.
 */
package com.ixrozo.wda.ui.activitys.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.train.BuyingStateRspModel;
import com.ixrozo.wda.model.api.train.VipSateRspModel;
import com.ixrozo.wda.presenter.train.TrainDetailContract;
import com.ixrozo.wda.presenter.train.TrainDetailPresenter;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public class TrainDetailActivity extends PresenterActivity<TrainDetailContract.Presenter>
        implements TrainDetailContract.View, View.OnClickListener {
    /**
     * These widget fields are not private because TrainDetailActivity_ViewBinding assigns them by
     * id and sets them back to null on unbind.
     */
    TextView mBtnFreeVideo;
    Button mBtnToGroupBuying;
    TextView mBuyNum;
    Button mBuyOrUpload;
    LinearLayout mControlLoading;
    TextView mCourseName;
    TextView mCoursePrice;
    ImageView mCoverImage;
    TextView mGroupBuyingNum;
    TextView mGroupBuyingPrice;
    CircleImageView mImgHead;
    LinearLayout mLayoutToGroupBuying;
    TextView mLoadingPercent;
    ImageButton mPlayPause;
    SeekBar mSeekbar;
    CommonTabLayout mTabLayout;
    TextView mTimeCurrent;
    TextView mTimeTotal;
    Toolbar mToolbar;
    TextView mTypeVipName;
    CenterLayout mVideoCenter;
    RelativeLayout mVideoControl;
    ImageButton mVideoScale;
    VideoView mVideoView;
    ViewPager mViewPager;
    TextView mVipDesc;
    TextView mVipEndTime;
    TextView mVipName;
    LinearLayout mVipSateLayout;
    /**
     * Extra key shared by actionStart, which stores the course, and initArgs, which reads it back.
     */
    private static String TAG_TRAIN = "TrainRspModel";
    /**
     * The course shown on this screen; initWidget and every buying-state request read it without a
     * null check, so the launching intent must carry it under TAG_TRAIN.
     */
    private TrainRspModel.ListBean mTrainData;

    /**
     * Only the value 0 blocks a new group-buying request in onClick; the field stays -1 until
     * getVipStateSuccess copies the reported collageState.
     */
    private int mGroupBuyingState = -1;//拼团状态 -1：还未拼团 0：已经拼团&&拼团未结束

    /**
     * The course must be Serializable or Parcelable for putExtra to accept it, and initArgs casts
     * it back to the same type.
     */
    public static void actionStart(Context context, TrainRspModel.ListBean trainModel) {
        Intent intent = new Intent(context, TrainDetailActivity.class);
        intent.putExtra(TAG_TRAIN, trainModel);
        context.startActivity(intent);
    }

    @Override
    protected TrainDetailContract.Presenter initPresenter() {
        return new TrainDetailPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // The extra must be present, since initWidget reads mTrainData.id straight away.
        mTrainData = (TrainRspModel.ListBean) bundle.get(TAG_TRAIN);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        // The translucent status bar is set here as a side effect, just before the layout id is
        // returned.
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_train_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Presenter setup comes before listeners and texts: a page-view report, the pay state from
        // buyType, then video view and seek bar, and loading and controls hidden until a video is
        // started.
        mPresenter.submitPageView(mTrainData.id);

        mPresenter.initPayState(mTrainData.buyType);
        mPresenter.initVideoView();
        mPresenter.initSeekBar();
        mPresenter.hideControlLoading();
        mPresenter.hideVideoControl();

        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        mBtnFreeVideo.setOnClickListener(this);
        mBtnToGroupBuying.setOnClickListener(this);

        mCourseName.setText(mTrainData.courseName);
        // Course type and price are joined with fixed member and per-year text, so the label
        // changes whenever either field changes.
        mCoursePrice.setText(mTrainData.type + "会员¥" + mTrainData.price + "/年");
        mBuyNum.setText(mTrainData.num + "人已购买");
        mTypeVipName.setText(mTrainData.type + "会员");

        ImgLoadUtil.getInstance().displayImage(mTrainData.imgUrl, mCoverImage, 0);

        // Tabs and pages are built from the same course; the VIP request made last here is
        // repeated in onResume.
        mPresenter.setTabWithViewPager(mTrainData);
        //获取该课程对应的会员信息
        mPresenter.getVipState(mTrainData.type_num);
    }

    @Override
    public void onClick(View view) {
        // All four buttons registered in initWidget share this listener and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.btn_to_group_buying://去拼团
                // A state of 0 only shows a toast; any other value, including the starting -1,
                // asks for the buying state first.
                if (mGroupBuyingState == 0) {
                    ToastUtils.showShortToast("您已参与拼团，请不要重复拼团");
                } else {
                    showProgressDialog(getString(R.string.prompt_loading));
                    // The progress dialog is hidden on both success and error; the group-buying
                    // page opens only when buyState is false, and a true reply does nothing more.
                    AccountHelper.getBuyingState(this, Account.getAuthKey(this), mTrainData.type_num, new DataSource.Callback<BuyingStateRspModel>() {
                        @Override
                        public void onDataLoaded(BuyingStateRspModel buyingStateRspModel) {
                            hideProgressDialog();
                            if (!buyingStateRspModel.buyState) {
                                GroupBuyingH5PayActivity.actionStart(TrainDetailActivity.this, "参与团购", "https://www.shop.example/buying/",
                                        mTrainData.id, mTrainData.type_num);
                            }
                        }

                        @Override
                        public void onDataNotAvailable(String error) {
                            hideProgressDialog();
                            ToastUtils.showShortToast(error);
                        }
                    });
                }
                break;
            case R.id.btn_free_video:
                // While a video plays, the trial cannot restart; only a toast appears.
                if (mVideoView.isPlaying()) {
                    ToastUtils.showLongToast("免费试学课程正在播放中...");
                } else {
                    mToolbar.setTitle("免费试学");
                    if (!TextUtils.isEmpty(mTrainData.freeVideo)) {
                        // The shared position is reset so the trial starts at 0, not where onPause
                        // last stopped.
                        TrainDetailPresenter.currentProgress = 0;
                        mCoverImage.setVisibility(View.GONE);
                        mPresenter.showVideoControl();
                        mPresenter.showControlLoading();
                        mVideoView.setVideoPath(mTrainData.freeVideo);
                    } else {
                        ToastUtils.showLongToast(getString(R.string.unit_detail_no_video_url));
                        mLoadingPercent.setText(R.string.txt_video_load_failure);
                    }
                }
                break;
            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.video_scale:
                // The toggle follows the presenter's static flag, so it switches from whichever
                // mode was last recorded there.
                if (!TrainDetailPresenter.isFullScreen) {
                    mPresenter.setFullScreen();
                } else {
                    mPresenter.setMinScreen();
                }
                break;
            default:
                break;
        }
    }

    //ViewPager页面切换调用方法
    @Override
    public void onPageChangeListener(int position) {
        // Tab index 2 gives the shared bottom button the upload text and background; every other
        // index restores the buy look.
        if (position == 2) {//切换到作业页面
            mBuyOrUpload.setText("上传作业");
            mBuyOrUpload.setBackground(getDrawable(R.drawable.bg_upload_work_btn_selector));
        } else {
            mBuyOrUpload.setText("立即购买");
            mBuyOrUpload.setBackground(getDrawable(R.drawable.bg_def_btn_selector));
        }
    }

    //立即购买按钮点击事件
    @Override
    public void onBuyNowClickListener() {
        // Same check as the group-buying button: the payment screen opens only when the account
        // has not bought this type_num, and an already-bought reply just closes the dialog.
        showProgressDialog(getString(R.string.prompt_loading));
        AccountHelper.getBuyingState(this, Account.getAuthKey(this), mTrainData.type_num, new DataSource.Callback<BuyingStateRspModel>() {
            @Override
            public void onDataLoaded(BuyingStateRspModel buyingStateRspModel) {
                hideProgressDialog();
                if (!buyingStateRspModel.buyState) {
                    TrainPayActivity.actionStart(TrainDetailActivity.this, mTrainData);
                }
            }

            @Override
            public void onDataNotAvailable(String error) {
                hideProgressDialog();
                ToastUtils.showShortToast(error);
            }
        });
    }

    //上传作业按钮点击事件
    @Override
    public void onUploadWorkClickListener() {
        // Uploading is not available; only an under-development toast is shown.
        ToastUtils.showShortToast(getString(R.string.txt_being_developed));
    }

    //获取会员相关状态信息，更新页面信息
    @Override
    public void getVipStateSuccess(VipSateRspModel model) {
        // Stored before branching so the next group-buying tap sees the latest state, whichever
        // branch runs below.
        mGroupBuyingState = model.collageState;
        // Not bought: a state of 0 hides the buy button and saves the state to Account, any other
        // state shows the button. Bought: the buy button, price and group section hide and the
        // member card is filled in.
        if (!model.buyState) {//实际购买状态
            if (model.collageState == 0) {//拼团状态：已经拼团，不能显示购买按钮
                mBuyOrUpload.setVisibility(View.INVISIBLE);
                mVipSateLayout.setVisibility(View.GONE);
                mBtnToGroupBuying.setText("已拼团");
                // Only this branch saves the state; the other branches leave any saved value as it
                // was.
                Account.putGroupBuyingState(this, model.collageState);
            } else {//拼团状态：还未拼团 显示购买按钮
                mBuyOrUpload.setVisibility(View.VISIBLE);
                mVipSateLayout.setVisibility(View.GONE);
            }
            //未购买时，去拼团这个布局始终显示
            mLayoutToGroupBuying.setVisibility(View.VISIBLE);
            //更新价格信息
            mGroupBuyingPrice.setText("团购价¥" + model.collagePrice + "/年");
            // A count of -1 leaves the text unchanged; 12 is shown as 12 followed by the person
            // suffix.
            if (model.collageNum != -1) {
                mGroupBuyingNum.setText(model.collageNum + "人");
            }
        } else {//已经购买，不能显示购买按钮
            mBuyOrUpload.setVisibility(View.INVISIBLE);
            mCoursePrice.setVisibility(View.GONE);
            //显示VIP会员信息
            mVipSateLayout.setVisibility(View.VISIBLE);
            // The avatar comes from the signed-in account, not from the model.
            ImgLoadUtil.getInstance().displayImageNoAnim(Account.getAvatar(this), mImgHead, 2);
            mVipName.setText(mTrainData.type + "会员");
            mVipDesc.setText("享受" + mTrainData.type + "系列课程免费观看");
            // buyEndTime is shown as received, followed by the expiry suffix.
            mVipEndTime.setText(model.buyEndTime + "到期");
            //购买之后，去拼团这个布局始终隐藏
            mLayoutToGroupBuying.setVisibility(View.GONE);
            //更新价格信息
            mGroupBuyingPrice.setText("团购价¥" + model.collagePrice + "/年");
            if (model.collageNum != -1) {
                mGroupBuyingNum.setText(model.collageNum + "人");
            }
        }
    }

    //课程视频切换事件：已购买则播放，否则跳转购买
    @Override
    public void onCourseVideoChanged(TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean courseVideo) {
        // Same buying-state check as the buy button: a non-owner gets a toast and the payment
        // screen, and only an owner gets playback.
        showProgressDialog(getString(R.string.prompt_loading));
        AccountHelper.getBuyingState(this, Account.getAuthKey(this), mTrainData.type_num, new DataSource.Callback<BuyingStateRspModel>() {
            @Override
            public void onDataLoaded(BuyingStateRspModel buyingStateRspModel) {
                hideProgressDialog();
                if (!buyingStateRspModel.buyState) {
                    ToastUtils.showShortToast("购买后才能观看此课程");
                    TrainPayActivity.actionStart(TrainDetailActivity.this, mTrainData);
                } else {
                    mToolbar.setTitle(courseVideo.title);
                    // Controls and loading are shown before the URL check, so a missing URL leaves
                    // the failure text visible in the loading area.
                    mPresenter.showVideoControl();
                    mPresenter.showControlLoading();
                    if (!TextUtils.isEmpty(courseVideo.videoUrl)) {
                        // A new pick starts from its own beginning, not from the last saved position.
                        TrainDetailPresenter.currentProgress = 0;
                        mCoverImage.setVisibility(View.GONE);
                        mVideoView.setVideoPath(courseVideo.videoUrl);
                    } else {
                        ToastUtils.showLongToast(getString(R.string.unit_detail_no_video_url));
                        mLoadingPercent.setText(R.string.txt_video_load_failure);
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String error) {
                hideProgressDialog();
                ToastUtils.showShortToast(error);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Share only shows a toast, and the item is still passed to the superclass handler.
            ToastUtils.showShortToast("分享");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; the activity finishes only when pressed in normal mode.
        if (TrainDetailPresenter.isFullScreen) {
            mPresenter.setMinScreen();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(getClass().getName(), "--->onPause()");
        // Integer division keeps whole units: a position of 93500 is stored as 93, which onResume
        // passes to seekTo.
        TrainDetailPresenter.currentProgress = mVideoView.getCurrentPosition() / 1000;
        mPresenter.stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(getClass().getName(), "--->onResume()");
        // Resumes at the saved position, then refreshes membership and group state so a purchase
        // or group join made on another screen shows on return.
        mPresenter.seekTo(TrainDetailPresenter.currentProgress);
        //重新获取会员及拼团信息
        mPresenter.getVipState(mTrainData.type_num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getName(), "--->onDestroy()");
        // The binding's unbind also sets this field to null, so the check skips stopPlayback when
        // the reference is already cleared.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * These getters implement the view contract, letting code that holds the contract, such as the
     * presenter, reach the bound widgets directly.
     */
    @Override
    public CommonTabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public TextView getCoursePrice() {
        return mCoursePrice;
    }

    @Override
    public Button getUploadOrBuyBtn() {
        return mBuyOrUpload;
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
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public LinearLayout getVipStateLayout() {
        return mVipSateLayout;
    }

    @Override
    public FragmentActivity getTrainDetailActivity() {
        // Returns this activity for contract users that need a FragmentActivity rather than the
        // view interface.
        return this;
    }

}
