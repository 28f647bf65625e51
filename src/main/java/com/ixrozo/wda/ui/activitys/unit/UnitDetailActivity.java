/*
 * Shows one detail item with a video player, background audio, follow, share and comment actions,
 * and a tabbed pager. initArgs reads the id and the isFromSp flag, and initWidget wires the
 * presenter's player setup and the click handlers. initData then requests the detail by URL, and
 * getUnitDataSuccess starts default playback, builds the tabs and fills the header. The presenter
 * drives the views through the getters near the end and shares state with this class through
 * static fields such as UnitDetailPresenter.currentProgress and isFullScreen. onPause saves the
 * video position and stops background audio, onResume restores both, and onDestroy stops the
 * player.
 */
package com.ixrozo.wda.ui.activitys.unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MarqueeTextView;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.presenter.unit.UnitDetailContract;
import com.ixrozo.wda.presenter.unit.UnitDetailPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public class UnitDetailActivity extends PresenterActivity<UnitDetailContract.Presenter> implements UnitDetailContract.View,
        View.OnClickListener {


    /**
     * currentShotIndex, isOnLine and mPathList are public static, so every instance shares them;
     * onClick passes their current values to the stream selector.
     */
    public static int currentShotIndex;
    public static boolean isOnLine;
    /* 预览数据对象*/
    public static List<VideoInfo.PathlistBean> mPathList;
    /**
     * 预览Id
     */
    private static int mUnitId;
    /**
     * Extra keys written by actionStart and read by initArgs, which stores the id in the static
     * mUnitId; that field is shared by all instances and overwritten on each start.
     */
    private static String TAG_ID = "id";
    private static String TAG_IS_FROM_SP = "isFromSp";
    /**
     * 监听评论回调,这里主要用于评论出现时,之前图片上显示评论数量,
     * 需要去做改动,所以需要从回调中去进行操作
     */
    private static UnitCommentListener mUnitCommentListener;
    CenterLayout mVideoCenter;
    ImageButton mPlayPause;
    TextView mTimeCurrent;
    SeekBar mSeekbar;
    TextView mTimeTotal;
    ImageButton mVideoScale;
    LinearLayout mControlLoading;
    TextView mLoadingPercent;
    ImageView mImgFollow;
    ImageView mImgComment;
    ImageView mImgShare;
    ImageView mImgVoice;
    TextView mTxtCommentCount;
    TextView mCommentLayout;
    ViewPager mViewPager;
    CommonTabLayout mTabLayout;
    Toolbar mToolbar;
    MarqueeTextView mTitle;
    MultipleStatusView mMultipleStatusView;
    ImageView mWeatherIco;
    TextView mWeather;
    TextView mVideoStreamTitle;
    RecyclerView mSelectStreamsList;
    RelativeLayout mVideoControl;
    LinearLayout mSelectStreamContainer;
    VideoView mVideoView;
    /**
     * Local copy of the comment count, taken from the detail and raised by one on each successful
     * comment.
     */
    private int mCommentCount;
    /**
     * 参谋详情数据
     */
    private UnitDetailRspModel mUnitDetail;
    /**
     * 是否从其他入口跳转而来,返回时需要回到首页
     */
    private boolean isFromSp;
    /**
     * Remembered across the pause so that onResume knows whether to restart the audio.
     */
    private boolean mResumeBgAudio;

    public static void actionStart(Context context, int uId, boolean isFromSp) {
        Intent intent = new Intent(context, UnitDetailActivity.class);
        intent.putExtra(TAG_ID, uId);
        intent.putExtra(TAG_IS_FROM_SP, isFromSp);
        context.startActivity(intent);
    }

    @Override
    protected UnitDetailContract.Presenter initPresenter() {
        return new UnitDetailPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getInt and getBoolean give 0 and false when the extras are missing.
        mUnitId = bundle.getInt(TAG_ID);
        isFromSp = bundle.getBoolean(TAG_IS_FROM_SP);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        // The status bar is made translucent as a side step of supplying the layout id.
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_unit_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_mask_back_black);
        mToolbar.setTitle(R.string.loading);

        setPlaceHolderView(mMultipleStatusView);
        // The presenter sets up the player and seek bar here, before any data arrives, through the
        // view getters below.
        mPresenter.initVideoView();
        mPresenter.initSeekBar();

        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        mVideoStreamTitle.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mImgComment.setOnClickListener(this);
        mImgFollow.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mImgVoice.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // A new detail page starts from the beginning of its video.
        UnitDetailPresenter.currentProgress = 0;
        mPresenter.start();
        /**
         * 请求参谋详情接口
         */
        String unitJitUrl = ApiService.getUnitDetail(mUnitId, Account.getAuthKey(this));
        // The URL carries the id from initArgs and the account's auth key; the reply arrives in
        // getUnitDataSuccess.
        mPresenter.getUnitData(unitJitUrl);

    }

    /**
     * View 点击事件
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.video_scale:
                // The static presenter flag picks the direction: from the small player it goes to
                // full screen, otherwise back to the small player.
                if (!UnitDetailPresenter.isFullScreen){
                    mPresenter.setFullScreen();
                }else {
                    mPresenter.setMinScreen();
                }
                break;
            case R.id.video_stream_title:
                //显示快慢比例
                mPresenter.showStreamSelectView(isOnLine, currentShotIndex, mUnitDetail, mPathList);
                break;
            case R.id.txt_go_comment:
                doComment();
                break;
            case R.id.img_comment:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.img_follow:
                //根据当前关注状态关注或取消关注
                showProgressDialog(getString(R.string.loading));
                // The progress dialog shown here is closed by attentionSuccess,
                // cancelAttentionSuccess or attentionError.
                mPresenter.doAttention(isAttention, mUnitDetail.id);
                break;
            case R.id.img_share:
                mPresenter.doShare(mUnitDetail);
                break;
            case R.id.img_voice:
                // Taps before the detail has loaded are ignored, since the audio source comes from
                // mUnitDetail.
                if (mUnitDetail == null) break;
                if (mPresenter.getBgMediaPlayer() == null) {
                    //第一次点击音频播放
                    mPresenter.playBgAudio(mUnitDetail.audio);
                } else {
                    //如果已经播放了音频,这里当音频播放暂停的时候  点击重新播放
                    //如果暂停了就开启
                    mPresenter.playOrPauseBgAudio();
                }

                break;
            default:
                break;
        }
    }



    /**
     * 数据地方加载成功,在这里调用Presenter中和视频播放有关的请求方法
     */
    @Override
    public void getUnitDataSuccess(UnitDetailRspModel unitDetail) {
        hideLoading();
        mUnitDetail = unitDetail;
        // Default playback and the tabs both need the loaded detail, so they start only here and
        // not in initWidget.
        mPresenter.setDefaultPlay(mUnitDetail);  //设置默认播放
        mPresenter.setTabWithViewPager(this.mUnitDetail);

        mTitle.setText(unitDetail.name);//为Toolbar设置名称
        // isAttention mirrors the server's follow value: 0 shows the not-followed icon, 1 the
        // followed icon, and any other value leaves the icon as it was.
        isAttention = unitDetail.follow;
        //设置关注状态
        switch (unitDetail.follow) {
            case 0:
                //未关注
                mImgFollow.setImageResource(R.drawable.ic_no_follow);
                break;
            case 1:
                mImgFollow.setImageResource(R.drawable.ic_followed);
                break;
            default:
        }
        //显示评论个数
        FormatCountUtils.formatCommentCount(mUnitDetail.commentCount, mTxtCommentCount);

        //设置评论数量
        mCommentCount = mUnitDetail.commentCount;

        //设置天气 天气因为可能为空  所以需要被回调中去设置
        if (mUnitDetail.weatherInfo.image != null) {
            LogUtils.d("weatherInfo---->", mUnitDetail.weatherInfo.weather + mUnitDetail.weatherInfo.temperature);
            ImgLoadUtil.getInstance().displayImage(mUnitDetail.weatherInfo.image, mWeatherIco, 0);
            // Prefixing an empty string turns the temperature value into text for setText, so 25
            // becomes "25".
            mWeather.setText("" + mUnitDetail.weatherInfo.temperature);
        } else {
            // With no weather image, both the icon and the text are removed from the layout.
            mWeatherIco.setVisibility(View.GONE);
            mWeather.setVisibility(View.GONE);
        }

    }


    /**
     * Holds 0 or 1 after load; afterwards only the success callbacks change it, so a failed
     * request keeps the old state and icon.
     */
    private int isAttention;

    /**
     * 用户关注
     */
    @Override
    public void attentionSuccess() {

        hideProgressDialog();

        // After a follow succeeds, the stored state and icon switch to followed, so the next tap
        // passes 1 to doAttention.
        isAttention = 1;
        mImgFollow.setImageResource(R.drawable.ic_followed);
    }

    /**
     * 用户取消关注注
     */
    @Override
    public void cancelAttentionSuccess() {
        hideProgressDialog();

        // Mirrors attentionSuccess: the next tap passes 0 to doAttention.
        isAttention = 0;
        mImgFollow.setImageResource(R.drawable.ic_no_follow);
    }


    @Override
    public void attentionError(String msg) {
        hideProgressDialog();
        ToastUtils.showShortToast(msg);
    }

    /**
     * 开启评论对话框
     */
    private void doComment() {
        DetailsUtil.showCommentDialog(this);
        // The edit text is fetched once, when the dialog opens; the send button reads its text at
        // tap time.
        final EditText editText = DetailsUtil.getEditText();
        DetailsUtil.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Empty text shows a hint toast and sends nothing; any non-empty text, even
                // spaces, goes to the presenter together with the detail.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    mPresenter.doComment(mUnitDetail, content);
                }
                else ToastUtils.showShortToast(R.string.txt_input_comment_hint);

            }
        });
    }

    /**
     * 评论成功
     */
    @Override
    public void commentSuccess() {
        // Closing the sheet and hiding the keyboard both use the dialog and edit text that
        // DetailsUtil holds from doComment.
        DetailsUtil.getBottomSheetDialog().dismiss();

        //隐藏软键盘
        KeyboardUtils.hideSoftInput(this, DetailsUtil.getEditText());
        //隐藏提示
        mCommentLayout.setVisibility(View.INVISIBLE);
        //更改评论数字
        mCommentCount++;
        // The count is raised locally instead of reloading: 9 becomes 10, which is both shown and
        // passed to the registered listener.
        FormatCountUtils.formatCommentCount(mCommentCount, mTxtCommentCount);
        mUnitCommentListener.onCommentSuccess(mCommentCount);
    }

    /**
     * 评论失败
     */
    @Override
    public void commentError(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Background audio is stopped only while it is playing, and onResume restarts only that.
        mResumeBgAudio = mPresenter.getBgMediaPlayer() != null && mPresenter.getBgMediaPlayer().isPlaying();
        if (mResumeBgAudio) {
            mPresenter.stopPlayBgAudio();
        }
        // The position is read before stopPlay and divided by 1000 with integer division, so 83500
        // becomes 83; it is kept in the static presenter field that onResume seeks to.
        UnitDetailPresenter.currentProgress = mVideoView.getCurrentPosition() / 1000;
        mPresenter.stopPlay();
    }

    /**
     * Audio restarts only if onPause found it playing, and the video seeks to the position held in
     * UnitDetailPresenter.currentProgress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //播放背景音
        if (mResumeBgAudio) {
            //正常播放背景音
            mPresenter.startPlayBgAudio();
        }
        //更新进度
        mPresenter.seekTo(UnitDetailPresenter.currentProgress);
    }


    /**
     * 监听返回事件,针对点击通知栏评论,在这里去做一些
     * 是否跳到首页事件
     */
    @Override
    public void onBackPressed() {
        //如果点击通知栏跳转过来,返回默认返回到首页
        if (isFromSp) {
            // In full screen, back only returns to the small player, whatever isFromSp says.
            if (UnitDetailPresenter.isFullScreen) {
                mPresenter.setMinScreen();
            } else {
                // When isFromSp is set, leaving opens MainActivity before this page finishes.
                MainActivity.actionStart(this);
                finish();
            }
        } else {
            if (UnitDetailPresenter.isFullScreen) {
                mPresenter.setMinScreen();
            } else {
                finish();
            }
        }
    }

    /**
     * 退出事件,销毁 播放器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is nulled after stopPlayback so the view is no longer held once the page is
        // gone.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * 监听作品评论碎片,作品评论以后通知当前activity
     * 去设置评论个数
     */
    public static void setUnitCommentListener(UnitCommentListener mUnitCommentListener) {
        // The listener is static, so one registration serves any instance and stays until it is
        // replaced; commentSuccess calls it with the new count.
        UnitDetailActivity.mUnitCommentListener = mUnitCommentListener;
    }


    /*Presenter中的get()在这里*/
    @Override
    public VideoView getVideoView() { return mVideoView; }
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
    public Toolbar getToolbar() {
        return mToolbar;
    }
    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }
    @Override
    public CommonTabLayout getTabLayout() {
        return mTabLayout;
    }
    @Override
    public ImageView getImgVoice() {
        return mImgVoice;
    }
    /**
     * Both activity getters return this page, typed for the presenter as FragmentActivity and as
     * Activity.
     */
    @Override
    public FragmentActivity getUnitDetailActivity() {
        return this;
    }
    @Override
    public Activity getVideoActivity() { return this; }




    /**
     * 作品评论事件回调
     */
    public interface UnitCommentListener {
        /**
         * Receives the comment count after the local increment in commentSuccess.
         */
        void onCommentSuccess(int count);
    }


}
