/*
 * Drives a detail screen that plays one video through a video widget supplied by the view, plays
 * optional background audio on a separate platform media player, and loads, follows, shares and
 * comments on the item through helper calls. Playback state comes in through the media callbacks:
 * onPrepared sizes the seek bar in seconds, starts playback and starts a self-rescheduling Handler
 * loop that moves the seek bar once a second, while onInfo pauses and resumes around buffering.
 * The same Handler times the controls, hiding the control bar and the stream list delayedTime ms
 * after each touch, prepare or drag. Stream switching records the position in the static
 * currentProgress before loading a new path, and onPrepared seeks back to it. onVideoChanged falls
 * back to the model cached by getUnitData, and destroy clears pending messages, the audio player
 * and currentProgress.
 */
package com.ixrozo.wda.presenter.unit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.adapter.StreamSelectAdapter;
import com.ixrozo.wda.adapter.UnitStreamSelectAdapter;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ShareSdkUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VideoChangeListener;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.UnitDetailHelper;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;
import com.ixrozo.wda.ui.fragments.unit.BotanicalFragment;
import com.ixrozo.wda.ui.fragments.unit.IntroduceFragment;
import com.ixrozo.wda.ui.fragments.unit.LiveFragment;
import com.ixrozo.wda.ui.fragments.unit.NewsFragment;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * initVideoView registers the presenter as the video widget's prepared, buffering, info, touch and
 * completion listener, and setTabWithViewPager registers it as LiveFragment's video change
 * listener, so all the callback methods below act on the same view and Handler.
 */
public class UnitDetailPresenter extends BasePresenter<UnitDetailContract.View>
        implements UnitDetailContract.Presenter, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        View.OnTouchListener, VideoChangeListener {

    //记录是否是全屏，init时false
    public static boolean isFullScreen = false;

    /**
     * onPrepared sets this from the video's width against its height. setFullScreen and
     * setMinScreen change the layout mode only when it is true: mode 1 in full screen and mode 0
     * otherwise.
     */
    private boolean isVerticalScreen = false;

    /**
     * This field is null whenever no audio is loaded. Only playBgAudio creates it and
     * killBgMediaPlayer nulls it, so the pause and resume helpers rely on their callers' null
     * checks.
     */
    private android.media.MediaPlayer mMediaPlayer;//播放背景音频音乐的

    //播放卡顿时暂停，然后等待足够缓存后再播的标记
    private boolean needResume;

    //保存当前语音播放进度
    private int playbackPosition;

    //记录当前切换码流的进度
    public static long currentProgress;

    /**
     * Set only when getUnitData succeeds. onVideoChanged reads its liveList when the incoming
     * video has no path list of its own.
     */
    private UnitDetailRspModel mUnitDetail;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the presenter. Every delayed hide, the seek bar loop and setDefaultPlay's delayed loads go
     * through it, which is why destroy can cancel them all at once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_VIDEO_CONTROL:
                    // The timed hide closes both the control bar and the stream list, so an open
                    // stream list disappears together with the controls.
                    hideVideoControl();
                    hideStreamSelectView();
                    break;
                case MSG_UPDATE_SEEKBAR_POSITION:
                    //设置视频滑动条进度
                    long currentPosition = getView().getVideoView().getCurrentPosition();
                    // Position is in milliseconds and the seek bar is in seconds, e.g. 125400 ms
                    // gives 125, shown as 02:05. The cast applies to currentPosition before the
                    // division.
                    int MSec = (int) currentPosition / 1000;
                    getView().getSeekBar().setProgress(MSec);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), MSec);//播放时间设置
                    // Reposts itself, so once started the loop runs every second until something
                    // removes MSG_UPDATE_SEEKBAR_POSITION: pausing, starting a drag, onPrepared
                    // just before restarting it, or destroy.
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;
            }
        }
    };

    public UnitDetailPresenter(UnitDetailContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initVideoView() {
        getView().getVideoView().setBufferSize(1024 * 1024);//设置视频缓存大小1M
        getView().getVideoView().setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);//设置视频质量最清晰
        getView().getVideoView().requestFocus();

        /**
         * 设置监听相关
         */
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        // Touches on the video surface go to onTouch, which returns false so the widget still gets
        // the event.
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // Stays disabled until onPrepared sees a nonzero duration and sets the max, so the user
        // cannot drag before the seek bar has a real range.
        getView().getSeekBar().setEnabled(false);//开始时 进度条不可点击
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires both for user drags and for the once-a-second loop, so during a drag
                // (while the loop is stopped) the current-time label follows the thumb.
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the loop keeps it from snapping the thumb back to the playing position
                // mid drag. Removing the hide keeps the controls on screen while the thumb is
                // held.
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress is in seconds, and seekTo converts it to milliseconds, e.g. 90 becomes
                // 90000.
                seekTo(progress);
                // Restarts the loop that onStartTrackingTouch removed, then rearms the auto hide.
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        });
    }

    /**
     * 播放暂停控制监听，可以优化到XML上
     */
    @Override
    public void playOrPause() {
        if (getView().getVideoView() != null) {
            // Pausing also stops the seek bar loop so the thumb stays still. Resuming sends one
            // immediate update, which then reschedules itself. In both branches the icon shows the
            // action the next tap will perform.
            if (getView().getVideoView().isPlaying()) {
                stopPlay();
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            } else {
                startPlay();
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            }
        }
    }

    /**
     * 播放视频
     */
    @Override
    public void startPlay() {
        getView().getVideoView().start();
    }

    /**
     * 暂停视频
     */
    @Override
    public void stopPlay() {
        getView().getVideoView().pause();
    }

    /**
     * SeekBar 拖动后跳转播放位置
     *
     * @param msec 要跳转到的播放位置 秒
     */
    @Override
    public void seekTo(long msec) {
        // Callers pass seconds (seek bar progress or currentProgress), while the widget takes
        // milliseconds.
        getView().getVideoView().seekTo(msec * 1000);
    }

    //全屏
    @Override
    public void setFullScreen() {
        //设置横屏显示
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        //设置全屏
        getView().getVideoActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置视频显示的区域大小,按照视频的真实大小进行显示
        //FULL_SCREEN模式
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        // In full screen both the outer container and the video widget fill the parent.
        // setMinScreen restores both to the height of the len_200 dimension.
        getView().getVideoCenter().setLayoutParams(lp);
        CenterLayout.LayoutParams lp_center = new CenterLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT, 0, 0);
        getView().getVideoView().setLayoutParams(lp_center);
        //根据视频的属性调整播放比例
        if (isVerticalScreen) {
            // Only portrait-shaped videos change layout mode on entering full screen; landscape
            // videos keep whatever mode they had.
            setVideoPageSize(1);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        // Static, so it is shared by every presenter instance and outlives this one.
        isFullScreen = true;//全屏状态
    }

    /**
     * 退出全屏，恢复正常状态
     */
    @Override
    public void setMinScreen() {
        //设置竖屏显示
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //让应用程式再次清空FLAG标志，退出全屏模式
        getView().getVideoActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The container and the video widget both take the len_200 dimension resource in pixels as
        // their height, reversing the match-parent sizes from setFullScreen.
        RelativeLayout.LayoutParams mOriginWidth = new RelativeLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT,
                (int) (getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200)));
        getView().getVideoCenter().setLayoutParams(mOriginWidth);
        CenterLayout.LayoutParams center_view = new CenterLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT,
                (int) (getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200)),
                0, 0);
        getView().getVideoView().setLayoutParams(center_view);
        if (isVerticalScreen) {
            // Puts portrait videos back in mode 0, the mode onPrepared chose for them.
            setVideoPageSize(0);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomout_button);
        isFullScreen = false;
    }

    @Override
    public void hideVideoControl() {
        // INVISIBLE rather than GONE keeps the control bar's layout space. onTouch and
        // onCompletion check for exactly INVISIBLE before showing it again.
        getView().getVideoControl().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoControl() {
        getView().getVideoControl().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControlLoading() {
        getView().getControlLoading().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showControlLoading() {
        getView().getControlLoading().setVisibility(View.VISIBLE);
    }

    @Override
    public void showControlLoading(String text) {
        showControlLoading();
        // The text goes into the same view onBufferingUpdate writes percentages to, so the next
        // buffering update replaces it.
        getView().getLoadingPercent().setText(text);
    }

    /**
     * 更新视频播放时间，秒数
     *
     * @param timeTextView TextView
     * @param seconds      int 秒数
     */
    @Override
    public void updateTextViewWithTimeFormat(TextView timeTextView, int seconds) {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. 125
        // seconds has no hour part and shows as 02:05, and 0 shows as 00:00.
        int hourPart = seconds / 3600;//获取时间的时
        int minutePart = seconds % 3600 / 60;//获取时间的分
        int secondPart = seconds % 60;//获取时间的秒
        String timeText;
        if (hourPart != 0) {
            timeText = String.format("%02d:%02d:%02d", hourPart, minutePart, secondPart);
        } else {
            timeText = String.format("%02d:%02d", minutePart, secondPart);
        }
        timeTextView.setText(timeText);
    }

    //选择播放码流
    @Override
    public void hideStreamSelectView() {
        // GONE means the closed list takes no layout space. MSG_HIDE_VIDEO_CONTROL also calls
        // this.
        getView().getSelectStreamContainer().setVisibility(View.GONE);
    }

    //直播要切换码流时，直接传入当前正在播放的LiveListBean中的pathList集合，非直播传入defPathList集合即可  selectStream
    @Override
    public void showStreamSelectView(boolean isLive, int currentShotIndex, final UnitDetailRspModel mUnitDetail, final List<VideoInfo.PathlistBean> mPathList) {
        getView().getSelectStreamContainer().setVisibility(View.VISIBLE);
        // Removing first leaves only one pending hide, so the list and the controls close
        // delayedTime ms (3500 by default) after the list opens.
        mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        //设置切换码流的列表
        getView().getSelectStreamsList().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //回看切换码流
        if (mPathList != null) {
            StreamSelectAdapter streamSelectAdapter;
            streamSelectAdapter = new StreamSelectAdapter(R.layout.item_stream, mPathList);
            getView().getSelectStreamsList().setAdapter(streamSelectAdapter);
            streamSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //记录当前切换码流的进度
                    currentProgress = getView().getVideoView().getCurrentPosition() / 1000;
                    hideStreamSelectView();//申明点击切换码流后要重新加载相应的数据
                    // The loading text is the stream's desc followed by the switching string.
                    // onInfo is the only place in this class that hides it again.
                    showControlLoading(mPathList.get(position).desc + mContext.getString(R.string.txt_switching));
                    getView().getVideoStreamTitle().setText(mPathList.get(position).desc);//设置当前视频标题播放内容
                    //直播切换码流需要设置的是rtmp播放流地址，回看是path播放流地址
                    getView().getVideoView().setVideoPath(mPathList.get(position).path);
                }
            });
        } else {
            //大片直播中切换码流
            if (isLive) {
                // Copies the chosen shot's streams into a new list for the adapter.
                // currentShotIndex must be a valid index into liveList.
                List<UnitDetailRspModel.LiveListBean.PathlistBean> mLivePathList = new ArrayList<>();//直播的码流对象
                mLivePathList.addAll(mUnitDetail.liveList.get(currentShotIndex).pathlist);
                UnitStreamSelectAdapter streamSelectAdapter;
                streamSelectAdapter = new UnitStreamSelectAdapter(R.layout.item_stream, mLivePathList);
                getView().getSelectStreamsList().setAdapter(streamSelectAdapter);
                streamSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //记录当前切换码流的进度
                        currentProgress = getView().getVideoView().getCurrentPosition() / 1000;
                        hideStreamSelectView();//申明点击切换码流后要重新加载相应的数据
                        showControlLoading(mLivePathList.get(position).desc + mContext.getString(R.string.txt_switching));
                        getView().getVideoStreamTitle().setText(mLivePathList.get(position).desc);//设置当前视频标题播放内容
                        //直播切换码流需要设置的是rtmp播放流地址，回看是path播放流地址
                        getView().getVideoView().setVideoPath(mLivePathList.get(position).rtmp);
                    }
                });
            } else {//大片回看中切换码流
                // Copies the model's default streams; defPathList must be non-null here, since
                // addAll throws on null.
                List<VideoInfo.PathlistBean> mDefPathList = new ArrayList<>();
                mDefPathList.addAll(mUnitDetail.defPathList);
                StreamSelectAdapter streamSelectAdapter;
                streamSelectAdapter = new StreamSelectAdapter(R.layout.item_stream, mDefPathList);
                getView().getSelectStreamsList().setAdapter(streamSelectAdapter);
                streamSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //记录当前切换码流的进度
                        currentProgress = getView().getVideoView().getCurrentPosition() / 1000;
                        hideStreamSelectView();//申明点击切换码流后要重新加载相应的数据
                        showControlLoading(mDefPathList.get(position).desc + mContext.getString(R.string.txt_switching));
                        getView().getVideoStreamTitle().setText(mDefPathList.get(position).desc);//设置当前视频标题播放内容
                        //直播切换码流需要设置的是rtmp播放流地址，回看是path播放流地址
                        getView().getVideoView().setVideoPath(mDefPathList.get(position).path);
                    }
                });
            }
        }
    }

    /**
     * 根据视频的显示窗口来更换视频画面的显示比例类型
     *
     * @param layoutMode 视频画面的显示模式
     */
    @Override
    public void setVideoPageSize(int layoutMode) {
        // The call is skipped quietly when the view has no video widget.
        if (getView().getVideoView() != null) {
            getView().getVideoView().setVideoLayout(layoutMode, 0);
        }
    }

    //播放背景音频部分

    @Override
    public android.media.MediaPlayer getBgMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void playBgAudio(String path) {
        // Releasing first keeps at most one background player alive. A repeat call starts the new
        // path from its beginning.
        killBgMediaPlayer();
        //没有音频地址时不播放
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mMediaPlayer = new android.media.MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the source is ready.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed load the half-built player is released, and the voice icon is left
            // unchanged.
            killBgMediaPlayer();
            return;
        }
        mMediaPlayer.start();
        getView().getImgVoice().setImageResource(R.drawable.ic_open_voice);
    }

    @Override
    public void playOrPauseBgAudio() {
        // With no player there is nothing to toggle. This null check is what guards the two
        // helpers below.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                stopPlayBgAudio();
            } else {
                startPlayBgAudio();
            }
        }
    }

    @Override
    public void startPlayBgAudio() {
        // Resumes from the millisecond position that stopPlayBgAudio saved.
        mMediaPlayer.seekTo(playbackPosition);
        mMediaPlayer.start();
        getView().getImgVoice().setImageResource(R.drawable.ic_open_voice);
    }

    @Override
    public void stopPlayBgAudio() {
        // The position is saved before pausing so that startPlayBgAudio can seek back to it.
        playbackPosition = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.pause();
        getView().getImgVoice().setImageResource(R.drawable.ic_close_voice);
    }

    @Override
    public void killBgMediaPlayer() {
        // The field is nulled even when release throws, so a later playBgAudio or null check sees
        // no player.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
    }

    //联网请求大片详情页数据
    @Override
    public void getUnitData(String id) {
        UnitDetailHelper.getUnitDetail(mContext, id, new DataSource.Callback<UnitDetailRspModel>() {
            @Override
            public void onDataLoaded(UnitDetailRspModel unitDetailRspModel) {
                // The model is cached before the view check, so onVideoChanged's fallback can use
                // it even if getView returns null at this moment.
                mUnitDetail = unitDetailRspModel;
                if (getView() != null) {
                    getView().getUnitDataSuccess(unitDetailRspModel);
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                if (getView() != null) {
                    getView().showError(strRes);
                }
            }
        });
    }

    //关注或取消关注
    @Override
    public void doAttention(final int type, final int id) {
        // Type 0 sends the request with 1 as the fourth argument and reports through
        // attentionSuccess. Any other type first asks for confirmation, then sends 0 and reports
        // through cancelAttentionSuccess. The 3 is the same value doShare and doComment pass.
        if (type == 0) {
            AccountHelper.addOrCancelAttention(mContext, Account.getAuthKey(mContext), id, 1, 3, new DataSource.Callback<Void>() {
                @Override
                public void onDataLoaded(Void aVoid) {
                    if (getView() != null) {
                        getView().attentionSuccess();
                    }
                }

                @Override
                public void onDataNotAvailable(String strRes) {
                    if (getView() != null) {
                        getView().attentionError(strRes);
                    }
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.txt_attention_msg);
            builder.setPositiveButton(R.string.txt_attention_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AccountHelper.addOrCancelAttention(mContext, Account.getAuthKey(mContext), id, 0, 3, new DataSource.Callback<Void>() {
                        @Override
                        public void onDataLoaded(Void aVoid) {
                            if (getView() != null) {
                                getView().cancelAttentionSuccess();
                            }
                        }

                        @Override
                        public void onDataNotAvailable(String strRes) {
                            if (getView() != null) {
                                getView().attentionError(strRes);
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton(R.string.txt_attention_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining the dialog reports attentionSuccess, the same callback a
                    // successful type 0 request uses.
                    getView().attentionSuccess();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void doShare(UnitDetailRspModel unitDetailRspModel) {
        // Passes 3 as the second argument, the same value doAttention and doComment pass for this
        // screen's items.
        ShareSdkUtil.showShare(mContext, 3, unitDetailRspModel.id, unitDetailRspModel.name,
                unitDetailRspModel.desc, mContext.getString(com.mob.guard.R.string.app_name), unitDetailRspModel.url,
                unitDetailRspModel.image);
    }

    @Override
    public void doComment(UnitDetailRspModel unitDetailRspModel, String comment) {
        // Sends the item's name and id together with the comment text. Results reach
        // commentSuccess or commentError only when a view is attached.
        AccountHelper.addDelReplyComment(mContext, Account.getAuthKey(mContext), unitDetailRspModel.name,
                unitDetailRspModel.id, 3, 1, comment, new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void aVoid) {
                        if (getView() != null) {
                            getView().commentSuccess();
                        }
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        if (getView() != null) {
                            getView().commentError(strRes);
                        }
                    }
                });
    }

    @Override
    public void setTabWithViewPager(UnitDetailRspModel unitDetailRspModel) {
        // The page order (introduce, live, news, botanical) fixes the index shared by tabs and
        // pages, so tab i selects page i.
        BasePagerAdapter adapter = new BasePagerAdapter(getView().getUnitDetailActivity().getSupportFragmentManager());
        IntroduceFragment introduceFragment = IntroduceFragment.newInstance(unitDetailRspModel.text);
        adapter.addFragment(introduceFragment,
                mContext.getString(R.string.unit_detail_introduce_title));
        LiveFragment liveFragment = LiveFragment.newInstance(unitDetailRspModel);
        adapter.addFragment(liveFragment, mContext.getString(R.string.unit_detail_live_title));
        NewsFragment news = NewsFragment.newInstance(unitDetailRspModel.id);
        adapter.addFragment(news, mContext.getString(R.string.unit_detail_news_title));
        BotanicalFragment botanical = BotanicalFragment.newInstance(unitDetailRspModel.id);
        adapter.addFragment(botanical, mContext.getString(R.string.unit_detail_botanical_title));

        getView().getViewPager().setAdapter(adapter);
        //提前缓存几页，防止重复加载
        getView().getViewPager().setOffscreenPageLimit(5);

        //设置视频切换监听
        liveFragment.setVideoChangeListener(this);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // Creates one tab per adapter title, in the same order. The two zero arguments are passed
        // unchanged to TabEntity.
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            customTabEntities.add(new TabEntity(adapter.getTitles().get(i), 0, 0));
        }
        getView().getTabLayout().setTabData(customTabEntities);
        //Tab切换监听
        getView().getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getView().getViewPager().setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //ViewPager切换监听
        getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                getView().getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setDefaultPlay(final UnitDetailRspModel unitDetailRspModel) {
        // Resets the shared static state on UnitDetailActivity before choosing a source, so a shot
        // or live flag chosen earlier does not carry over.
        UnitDetailActivity.currentShotIndex = 0;
        UnitDetailActivity.isOnLine = false;
        // There are three cases. If the first live entry is online (nonzero status), its default
        // rtmp plays at once. If that entry is offline, or there are no live entries, the default
        // of defPathList plays after 2000 ms behind a loading message. The empty case also shows a
        // toast.
        if (unitDetailRspModel.liveList.size() != 0) {
            setToolbarTitle(unitDetailRspModel.liveList.get(0).name);//设置标题
            if (unitDetailRspModel.liveList.get(0).status != 0) {
                //在线(直播)播放
                UnitDetailActivity.isOnLine = true;
                // Every entry with defaultX 1 loads its rtmp. With several such entries the last
                // one loaded stays; with none, nothing is loaded and the stream title is not set.
                for (int i = 0; i < unitDetailRspModel.liveList.get(0).pathlist.size(); i++) {
                    if (unitDetailRspModel.liveList.get(0).pathlist.get(i).defaultX == 1) {
                        getView().getVideoStreamTitle().setText(unitDetailRspModel.liveList.get(0).pathlist.get(i).desc);
                        getView().getVideoView().setVideoPath(unitDetailRspModel.liveList.get(0).pathlist.get(i).rtmp);
                        LogUtils.e("默认播放视频源信息--->", "地址：" + unitDetailRspModel.liveList.get(0).pathlist.get(i).rtmp +
                                "--->default：" + unitDetailRspModel.liveList.get(0).pathlist.get(i).defaultX);
                    }
                }
            } else {
                //默认播放 直播不在线
                UnitDetailActivity.isOnLine = false;
                showControlLoading(mContext.getString(R.string.txt_the_play_related_video));
                // Posted to mHandler, so destroy's removeCallbacksAndMessages(null) drops it if
                // the screen closes within the 2000 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < unitDetailRspModel.defPathList.size(); i++) {
                            if (unitDetailRspModel.defPathList.get(i).defaultX == 1) {
                                getView().getVideoStreamTitle().setText(unitDetailRspModel.defPathList.get(i).desc);
                                getView().getVideoView().setVideoPath(unitDetailRspModel.defPathList.get(i).path);
                                LiveFragment.playingRtmp = unitDetailRspModel.defPath;
                            }
                        }
                    }
                }, 2000);
            }
        } else {
            //大片无直播蜜源，默认播放
            ToastUtils.showShortToast(R.string.txt_this_unit_no_shot);
            showControlLoading(mContext.getString(R.string.txt_the_play_related_video));
            // Same delayed fallback as the offline branch above, with the same cancellation
            // through destroy.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < unitDetailRspModel.defPathList.size(); i++) {
                        if (unitDetailRspModel.defPathList.get(i).defaultX == 1) {
                            getView().getVideoStreamTitle().setText(unitDetailRspModel.defPathList.get(i).desc);
                            getView().getVideoView().setVideoPath(unitDetailRspModel.defPathList.get(i).path);
                            LiveFragment.playingRtmp = unitDetailRspModel.defPath;
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Titles over 8 characters are cut to their first 8 plus "...", e.g. a 10-character name
        // shows as 11 characters. title must be non-null, since length() is called on it.
        if (title.length() > 8) {
            getView().getToolbar().setTitle(title.substring(0, 8) + "...");
        } else {
            getView().getToolbar().setTitle(title);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //视频加载完成后设置 播放、暂停按钮状态(默认是播放状态)
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        // The controls auto hide delayedTime ms after each load.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        if (getView().getVideoView().getDuration() != 0) {//当视频总时长不为0时，说明视频真正加载完成，可以设置视频详细信息了
            LogUtils.d("视频宽度--->", getView().getVideoView().getVideoWidth() + "   视频高度--->" + getView().getVideoView().getVideoHeight());
            //判断当前视频是横屏还是竖屏 根据视频宽高判断
            if (getView().getVideoView().getVideoWidth() < getView().getVideoView().getVideoHeight()) {
                //竖屏
                isVerticalScreen = true;
                // Portrait videos switch to layout mode 0 at once; setFullScreen later switches
                // them to mode 1.
                setVideoPageSize(0);
                LogUtils.d("视频源--->", "宽度<高度视频源为竖屏");
            } else {
                isVerticalScreen = false;
            }
            //获取当前视频的总时长
            int Mstotal = (int) getView().getVideoView().getDuration() / 1000;//视频的时间长度
            // Example: a duration of 5430000 ms gives 5430 s, so the label reads 01:30:30 and the
            // seek bar runs from 0 to 5430.
            updateTextViewWithTimeFormat(getView().getTimeTotal(), Mstotal);//播放的总时间设置
            //设置时间滑动条最大值
            getView().getSeekBar().setMax(Mstotal);
            //可以进行点击了
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->", Mstotal + "秒");
            //设置当前切换码流的进度
            if (currentProgress != 0) {
                // Nonzero only after a stream switch. It stays set until onVideoChanged or destroy
                // sets it to zero.
                seekTo(currentProgress);
            }
            //关闭后台语音播放，比如正在播放大片语音情况下，然后切换到另一个大片，此时播放视频要关闭背景语音
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // Pausing through stopPlayBgAudio keeps the audio position, so the audio can be
                // resumed later.
                stopPlayBgAudio();
            }
        } else {//获取不到总时长时，总时长和进度条都设为0
            // A zero duration sets the seek bar's range to 0 and leaves its enabled state
            // unchanged.
            updateTextViewWithTimeFormat(getView().getTimeTotal(), 0);
            getView().getSeekBar().setMax(0);
        }
        //开始播放视频
        startPlay();
        // Removing before sending keeps a single once-a-second chain. Without it, each prepare
        // would start another chain and the updates would speed up.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Acts only when the controls are hidden. It shows them with the matching icon and
        // schedules no hide, so they stay up after the video ends.
        if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            showVideoControl();
            if (getView().getVideoView().isPlaying()) {
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            } else {
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
        }
    }

    //设置缓冲百分比显示
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is inserted into the loading_percent format string.
        getView().getLoadingPercent().setText(String.format(getView().getVideoActivity().getResources().getString(R.string.loading_percent), percent));
    }

    //播放卡顿现象，一直缓冲状态
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // While buffering, a playing video is paused and flagged so the buffering end event
            // can resume it. A video the user had already paused stays paused.
            case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                // Integer division makes any duration under 1000 ms count as 0, which hides the
                // loading view instead of showing it.
                if ((int) mp.getDuration() / 1000 == 0) {
                    hideControlLoading();
                } else {
                    showControlLoading();
                }
                break;
            case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    startPlay();
                    needResume = false;
                }
                hideControlLoading();
                break;
        }
        // Returns true for every info code, including the ones this switch ignores.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //手动点击屏幕
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press while the controls are hidden does anything: it reveals them and rearms
            // the auto hide.
            if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
                showVideoControl();
                //播放或暂停按钮的背景
                if (getView().getVideoView().isPlaying()) {
                    getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
                } else {
                    getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
                }
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);//延迟时长后调用隐藏
            }
        }
        // Returning false leaves the event unconsumed, so the video widget's own touch handling
        // still runs.
        return false;
    }

    @Override
    public void onVideoChanged(final VideoInfo videoInfo) {
        hideStreamSelectView();//隐藏码流选择列
        setToolbarTitle(videoInfo.name);//正确显示当前播放的标题
        showControlLoading(mContext.getString(R.string.txt_switching));
        showVideoControl();//恢复显示进度条控制面板
        //上一个蜜源切换码流后，切换到下一个蜜源的第一个码流的时间要从第一秒开始播放
        //上一个蜜源切换码流后，切换到下一个蜜源的时候，要重新赋值0，不然进度卡住。。。
        currentProgress = 0;
        //在切换前赋值，点击切换码流正确切换当前所在的码流对象
        UnitDetailActivity.currentShotIndex = videoInfo.shotIndex;
        // The incoming video is always treated as online, unlike setDefaultPlay, which decides
        // from the entry's status.
        UnitDetailActivity.isOnLine = true;
        UnitDetailActivity.mPathList = videoInfo.pathlist;//需要保存每一次点击的码流列表
        // With no path list, the title comes from the cached mUnitDetail at currentShotIndex, so
        // getUnitData must have succeeded first. Whichever list is used must hold at least one
        // entry.
        if (videoInfo.pathlist != null) {
            getView().getVideoStreamTitle().setText(videoInfo.pathlist.get(0).desc);
        } else {
            getView().getVideoStreamTitle().setText(mUnitDetail.liveList.get(UnitDetailActivity.currentShotIndex).pathlist.get(0).desc);
        }
        // With an ad URL, the ad plays first and the completion callback then loads rtmpUrl. That
        // listener takes the place of this presenter's onCompletion, which initVideoView
        // registered, until the ad ends.
        getView().getVideoView().setOnCompletionListener(this);
        // Without an ad, an empty rtmpUrl loads nothing and only shows a toast.
        if (TextUtils.isEmpty(videoInfo.adUrl)) {
            if (!TextUtils.isEmpty(videoInfo.rtmpUrl)) {
                getView().getVideoView().setVideoPath(videoInfo.rtmpUrl);
            } else {
                ToastUtils.showLongToast(mContext.getString(R.string.unit_detail_no_video_url));
            }
        } else {
            getView().getVideoView().setVideoPath(videoInfo.adUrl);
            getView().getVideoView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The wrapper puts this presenter back before loading the main stream, so the
                    // main stream's end reaches onCompletion.
                    getView().getVideoView().setOnCompletionListener(UnitDetailPresenter.this);
                    getView().getVideoView().setVideoPath(videoInfo.rtmpUrl);
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mHandler != null) {
            // A null token removes every pending message and runnable, stopping the seek bar loop,
            // pending hides and setDefaultPlay's delayed loads.
            mHandler.removeCallbacksAndMessages(null);
        }
        killBgMediaPlayer();
        // Static, so without this reset it would carry into the next presenter and make its first
        // onPrepared seek.
        currentProgress = 0;
    }

    /**
     * The Handler's two message codes: 1 hides the controls and the stream list, and 2 runs the
     * seek bar update.
     */
    public static final int MSG_HIDE_VIDEO_CONTROL = 1;
    public static final int MSG_UPDATE_SEEKBAR_POSITION = 2;
    /**
     * The auto hide delay in milliseconds, used by every hide scheduled here. It is public and
     * static, so a change applies to all instances.
     */
    public static int delayedTime = 3500;
}
