/*
 * Drives the training course detail screen. It reports a page view and fetches the signed-in
 * user's VIP state, builds a three-tab pager, and switches between the buy layout and the VIP
 * layout. It also runs a Vitamio video player together with its control bar. Player callbacks
 * (onPrepared, onInfo, onBufferingUpdate, onCompletion) feed the view, and a shared Handler
 * refreshes the seek bar once a second and hides the controls after a delay. initVideoView and
 * initSeekBar must run before playback so the listeners are attached. Seek bar values and
 * currentProgress are in seconds, while the player works in milliseconds.
 */
package com.ixrozo.wda.presenter.train;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.CourseVideoChangeListener;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TrainHelper;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.model.api.train.VipSateRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.train.CourseIntroductioFragment;
import com.ixrozo.wda.ui.fragments.train.CourseSectionListFragment;
import com.ixrozo.wda.ui.fragments.unit.IntroduceFragment;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;

import java.util.ArrayList;

/**
 * Listens to the player, to touches on the video view and to the chapter list's video changes, so
 * all of these events reach one instance and share mHandler and the flags below.
 */
public class TrainDetailPresenter extends BasePresenter<TrainDetailContract.View> implements TrainDetailContract.Presenter,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        View.OnTouchListener,
        CourseVideoChangeListener {

    /**
     * Resume point in seconds, and static so it outlives this instance; onPrepared seeks there
     * when it is nonzero, and destroy resets it to 0.
     */
    public static long currentProgress;
    /**
     * Index of the page in view, set in onPageSelected; the bottom button reads it to choose
     * between homework upload (page 2) and buying.
     */
    private int mPosition;
    /**
     * Delay in milliseconds before the control bar hides, so the bar stays up for 3.5 s after a
     * touch, a prepare or a drag.
     */
    public static int delayedTime = 3500;
    // 隐藏底部控制栏的标志
    public final static int MSG_HIDE_VIDEO_CONTROL = 1;
    // 更新进度条进度的标识
    public final static int MSG_UPDATE_SEEKBAR_POSITION = 2;
    // 缓冲结束后是否恢复播放
    private boolean needResume;
    /**
     * Set in onPrepared when the video is taller than it is wide; the full and minimal screen
     * switches reapply the video layout mode only in that case.
     */
    private boolean isVerticalScreen = false;
    // 标志是否全屏
    public static boolean isFullScreen;


    /**
     * The no-argument Handler runs messages on the looper of the thread that builds the presenter,
     * and every message touches views, so that thread must be the UI thread. The seek bar message
     * reposts itself, which makes a once-per-second loop that stops only when its messages are
     * removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_VIDEO_CONTROL:
                    // 隐藏控制栏
                    hideVideoControl();
                    break;

                case MSG_UPDATE_SEEKBAR_POSITION:
                    // The player position is in milliseconds and dividing by 1000 gives the
                    // seconds the seek bar uses; for example 65400 ms becomes 65, which shows as
                    // 01:05.
                    int currentPosition = (int) getView().getVideoView().getCurrentPosition() / 1000;
                    // 更新进度条位置
                    getView().getSeekBar().setProgress(currentPosition);
                    // 更新文本框显示的时间
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), currentPosition);
                    // 每隔1s更新进度条和对应的时间文本框
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;

                default:
                    break;
            }
        }
    };

    public TrainDetailPresenter(TrainDetailContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void submitPageView(int id) {
        // Reports the view without waiting on it: success is only logged, and a failure message is
        // shown only if the view is still attached.
        TrainHelper.submitPageView(ApiService.submitTrainPageView(id), mContext, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void aVoid) {
                LogUtils.d("submitPageView--->", "提交访问量成功");
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                if (getView() != null) {
                    getView().showError(strRes);
                }
            }
        });
    }

    @Override
    public void getVipState(int id) {
        // The whole request is skipped when nobody is logged in, so in that case the view gets
        // neither a success nor an error; otherwise the auth key is sent with the course id.
        if (Account.isLogin(mContext)) {
            TrainHelper.getTrainVipState(ApiService.getTrainVipState(Account.getAuthKey(mContext), id), mContext, new DataSource.Callback<VipSateRspModel>() {
                @Override
                public void onDataLoaded(VipSateRspModel vipSateRspModel) {
                    if (getView() != null) {
                        getView().getVipStateSuccess(vipSateRspModel);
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
    }

    @Override
    public void setTabWithViewPager(TrainRspModel.ListBean trainData) {
        // Pages are added in this order: introduction (0), chapters (1), homework submission (2);
        // the index 2 check in the button listener depends on that order.
        BasePagerAdapter mAdapter = new BasePagerAdapter(getView().getTrainDetailActivity().getSupportFragmentManager());
        mAdapter.addFragment(CourseIntroductioFragment.newInstance(trainData), "课程介绍");
        CourseSectionListFragment mCourseSectionListFragment = CourseSectionListFragment.newInstance(trainData);
        mAdapter.addFragment(mCourseSectionListFragment, "课程章节");
        mAdapter.addFragment(IntroduceFragment.newInstance(""), "作业提交");
        getView().getViewPager().setAdapter(mAdapter);
        // A limit of 3 covers both neighbours of any of the three pages, so no fragment is torn
        // down when the user switches tabs.
        getView().getViewPager().setOffscreenPageLimit(3);
        // Chapter picks come back through onCourseVideoChanged, which forwards them to the view.
        mCourseSectionListFragment.setCourseVideoChangeListener(this);


        // One tab entry per adapter title keeps the tab strip and the pager the same length.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mAdapter.getTitles().size(); i++) {
            mTabEntities.add(new TabEntity(mAdapter.getTitles().get(i), 0, 0));
        }
        getView().getTabLayout().setTabData(mTabEntities);
        // Tabs and pager drive each other: a tab tap sets the pager item, and onPageSelected below
        // sets the current tab, so either input keeps both in step.
        getView().getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getView().getViewPager().setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                getView().getTabLayout().setCurrentTab(position);
                getView().onPageChangeListener(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single button serves two actions, chosen by the page in view when it is tapped.
        getView().getUploadOrBuyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosition == 2) {
                    getView().onUploadWorkClickListener();
                } else {
                    getView().onBuyNowClickListener();
                }
            }
        });
    }

    @Override
    public void initPayState(boolean isBuy) {
        // When the course is not bought, the buy button and price show and the VIP block is
        // hidden. When it is bought, the button goes INVISIBLE and keeps its layout space, the
        // price goes GONE, and the VIP block shows.
        if (!isBuy) {
            getView().getUploadOrBuyBtn().setVisibility(View.VISIBLE);
            getView().getCoursePrice().setVisibility(View.VISIBLE);
            getView().getVipStateLayout().setVisibility(View.GONE);
        } else {
            getView().getUploadOrBuyBtn().setVisibility(View.INVISIBLE);
            getView().getCoursePrice().setVisibility(View.GONE);
            getView().getVipStateLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initVideoView() {
        // Sets a 1 MiB buffer (1024 * 1024 bytes) and high quality before any playback.
        getView().getVideoView().setBufferSize(1024 * 1024);
        getView().getVideoView().setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        getView().getVideoView().requestFocus();
        // This presenter handles the prepare, buffering, info, touch and completion events;
        // onPrepared is what enables the seek bar and starts playback.
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // Stays disabled until onPrepared finds a nonzero duration, so the user cannot seek before
        // the max is known.
        getView().getSeekBar().setEnabled(false);
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires both for user drags and for the timer's setProgress calls, so the current-time
            // text follows either one.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //更新文本显示的时间
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //滚动时,应当暂停后台定时器
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                // Removing the hide message as well keeps the controls visible for the whole drag.
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //滑动结束后,重新设置值
                int dest = seekBar.getProgress();
                // Progress is in seconds and seekTo converts it, so 90 becomes 90000 ms.
                seekTo(dest);
                //滑动结束后,开启定时器,更新进度
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                // The hide timer restarts here, so the controls vanish 3.5 s after the drag ends.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        });
    }

    @Override
    public void playOrPause() {
        // Toggles on the player's own state. Pausing also stops the per-second update loop, and
        // resuming restarts it at once. The button shows the play image while paused and the pause
        // image while playing.
        if (getView().getVideoView() != null) {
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

    @Override
    public void startPlay() {
        getView().getVideoView().start();
    }

    @Override
    public void stopPlay() {
        getView().getVideoView().pause();
    }

    @Override
    public void seekTo(long msec) {
        // Takes seconds and multiplies by 1000, because the player expects milliseconds.
        getView().getVideoView().seekTo(msec * 1000);
    }

    @Override
    public void setFullScreen() {
        // Uses sensor landscape plus the fullscreen window flag, then stretches both the container
        // and the video view to MATCH_PARENT.
        getView().getTrainDetailActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getView().getTrainDetailActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getView().getVideoCenter().setLayoutParams(lp);

        CenterLayout.LayoutParams linearParams = new CenterLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        getView().getVideoView().setLayoutParams(linearParams); // 使SurfaceView适应布局大小

        // Only vertical videos get a layout mode change: 1 here, 0 in setMinScreen.
        if (isVerticalScreen) {
            setVideoPageSize(1);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        isFullScreen = true;
    }

    @Override
    public void setMinScreen() {
        // Returns to portrait with the status bar shown, and fixes both the container and the
        // video view to the len_200 dimension height.
        getView().getTrainDetailActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getView().getTrainDetailActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getView().getTrainDetailActivity().getResources().getDimensionPixelSize(R.dimen.len_200));
        getView().getVideoCenter().setLayoutParams(lp);

        CenterLayout.LayoutParams linearParams = new CenterLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getView().getTrainDetailActivity().getResources().getDimensionPixelSize(R.dimen.len_200), 0, 0);
        getView().getVideoView().setLayoutParams(linearParams);

        if (isVerticalScreen) {
            setVideoPageSize(0);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomout_button);
        isFullScreen = false;
    }

    @Override
    public void hideVideoControl() {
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
    public void showControlLoading(String percent) {
        showControlLoading();
        // Shows the loading block, then writes the given text into the percent label.
        getView().getLoadingPercent().setText(percent);
    }

    @Override
    public void updateTextViewWithTimeFormat(TextView view, int second) {
        // Splits seconds into hours, minutes and seconds, and shows hours only when nonzero; for
        // example 3725 gives 01:02:05 and 125 gives 02:05.
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }

    @Override
    public void setVideoPageSize(int i) {
        // Does nothing when the view has no video view yet.
        if (getView().getVideoView() != null)
            getView().getVideoView().setVideoLayout(i, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press while the controls are hidden shows them and arms the 3.5 s hide; presses
        // while they are visible leave any pending hide as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
                showVideoControl();
                //根据当前是否播放的状态，设置底部控制栏播放/暂停按钮的背景
                if (getView().getVideoView().isPlaying()) {
                    getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
                } else {
                    getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
                }
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        }
        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }



    /*MediaPlayer*/

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts at the end of this method, so the button shows pause from the outset and
        // the controls hide after the usual delay.
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        //设置视频总时长
        if (getView().getVideoView().getDuration() != 0) {

            LogUtils.d("视频宽度--->", getView().getVideoView().getVideoWidth() + "   视频高度--->" + getView().getVideoView().getVideoHeight());
            // Portrait-shaped sources, for example 720 x 1280, are flagged vertical and get layout
            // mode 0.
            if(getView().getVideoView().getVideoWidth()<getView().getVideoView().getVideoHeight()){
                isVerticalScreen = true;
                setVideoPageSize(0);
                LogUtils.d("视频源--->", "宽度<高度视频源为竖屏");
            }else {
                isVerticalScreen = false;
            }
            // Converts the duration from milliseconds to seconds for the label and the seek bar
            // max; for example 600000 ms gives 600, shown as 10:00.
            int totalTime = (int) getView().getVideoView().getDuration() / 1000;
            updateTextViewWithTimeFormat(getView().getTimeTotal(), totalTime);
            getView().getSeekBar().setMax(totalTime);
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->", totalTime + "秒");
            // Seeks to a stored resume point in seconds before playback starts.
            if (currentProgress != 0) {
                seekTo(currentProgress);
            }
        } else {
            // With a zero duration the total reads 00:00, and the seek bar keeps max 0 and stays
            // disabled.
            updateTextViewWithTimeFormat(getView().getTimeTotal(), 0);
            getView().getSeekBar().setMax(0);
        }
        startPlay();
        // Removing first means a second update loop cannot start if one is already running from an
        // earlier prepare or play.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When playback ends, the controls reappear if they were hidden, with the icon matching
        // the player's current state; no hide timer is armed here.
        if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            showVideoControl();
            //根据当前是否播放的状态，设置底部控制栏播放/暂停按钮的背景
            if (getView().getVideoView().isPlaying()) {
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            } else {
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int arg1) {
        // arg1 is the buffered percentage, which is formatted into the loading_percent string
        // resource.
        getView().getLoadingPercent().setText(String.format(getView().getTrainDetailActivity().getResources().getString(R.string.loading_percent), arg1));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //开始缓存，暂停播放
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }

                // The loading overlay shows only when the duration is at least one second; with a
                // duration of 0 it stays hidden.
                long duration = (int) mp.getDuration() / 1000;
                if (0 == duration) {
                    hideControlLoading();
                } else {
                    showControlLoading();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //缓存完成，继续播放
                if (needResume) {
                    needResume = false;
                    startPlay();
                }
                hideControlLoading();
                break;
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void onCourseVideoChanged(TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean courseVideoBean) {
        // Forwards the chapter list's selection to the view.
        getView().onCourseVideoChanged(courseVideoBean);
    }

    @Override
    public void destroy() {
        // Clears the static resume point so the next screen starts at 0, and removes every pending
        // message, which ends the update loop and any pending hide.
        super.destroy();
        currentProgress = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
