/*
 * Fetches plant details for the view and runs a Vitamio video player whose widgets the view
 * exposes. A Handler drives two timed jobs: hiding the control overlay after delayedTime
 * milliseconds, and copying the player position into the seek bar and current-time label once per
 * second. The player callbacks wire these together: onPrepared sets the duration, seek range and
 * orientation flag and starts playback; onInfo pauses and resumes around buffering; touches and
 * completion reveal the overlay. initVideoView must run before a path is played so onPrepared is
 * registered, and destroy clears pending messages and the static resume position.
 */
package com.ixrozo.wda.presenter.botany;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.BotanyHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.botany.BotanyDetailRspModel;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;

public class BotanyPresenter extends BasePresenter<BotanyContract.View>
        implements BotanyContract.Presenter, DataSource.Callback<BotanyDetailRspModel>,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {
    /**
     * Message codes for mHandler. The seek-bar update re-posts itself, so it repeats until
     * removeMessages or destroy clears it.
     */
    public static final int MSG_HIDE_VIDEO_CONTROL = 1;
    public static final int MSG_UPDATE_SEEKBAR_POSITION = 2;
    /**
     * Set in onPrepared when the video is taller than it is wide; only then do the screen-size
     * switches also call setVideoPageSize.
     */
    private boolean isVerticalScreen = false;
    /**
     * Delay in milliseconds before the control overlay hides. Being public static, a change
     * affects every instance.
     */
    public static int delayedTime = 3500;

    public BotanyPresenter(BotanyContract.View view, Context context) {
        super(view, context);
    }

    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
     * presenter must be created on a Looper thread for these view updates to run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_VIDEO_CONTROL:
                    hideVideoControl();
                    break;
                case MSG_UPDATE_SEEKBAR_POSITION:
                    // The position is in milliseconds and is truncated to whole seconds to match
                    // the seek-bar max set in onPrepared; for example, 65400 ms gives 65 and the
                    // label 01:05.
                    int time = (int) (getView().getVideoView().getCurrentPosition()) / 1000;
                    getView().getSeekBar().setProgress(time);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), time);
                    // Re-posting makes a self-sustaining one-second loop. onPrepared and the
                    // seek-bar listener remove pending copies before restarting it, so only one
                    // loop runs.
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void getBotany(int BotanyId) {
        // The auth key from Account is built into the URL, and this presenter is the callback, so
        // the result arrives in onDataLoaded or onDataNotAvailable below.
        String url = ApiService.getBotanyDetail(Account.getAuthKey(mContext), BotanyId);
        BotanyHelper.getBotanyDetail(mContext, url, this);
    }

    @Override
    public void initVideoView() {
        getView().getVideoView().setBufferSize(1024 * 1024);//设置视频缓冲大小
        getView().getVideoView().setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);//设置视频质量
        getView().getVideoView().requestFocus();//让VideoView获取焦点
        //监听
        getView().getVideoView().setOnPreparedListener(this);
        // Registering this presenter for all five listeners ties the player's lifecycle to
        // onPrepared, onBufferingUpdate, onInfo, onTouch and onCompletion below.
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // Seeking stays disabled until onPrepared finds a nonzero duration and enables it.
        getView().getSeekBar().setEnabled(false);
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires both for user drags and for the handler's setProgress, so the label follows
            // either source.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设置进度显示
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            // Clearing both messages here and re-posting them on release keeps the loop from
            // moving the thumb mid-drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //清除定时隐藏、定时更新播放进度的消息，避免跳动
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in seconds because the max was set to the duration in seconds;
                // seekTo then multiplies by 1000.
                int progress = seekBar.getProgress();
                seekTo(progress);
                //恢复之前清除的定时任务
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL,
                        delayedTime);
            }
        });
    }

    @Override
    public void playOrPause() {
        if (getView().getVideoView() != null) {
            // Pausing also stops the once-per-second update so the bar freezes; resuming restarts
            // it at once, and the button icon is switched to match.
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
    public void playPath(String path) {
        LogUtils.d("播放视频--->", path);
        getView().getVideoView().setVideoPath(path);
    }

    /**
     * Resume position in seconds, static so it outlives this instance. onPrepared seeks to it when
     * it is nonzero, and destroy resets it to 0.
     */
    public static long currentProgress;

    @Override
    public void seekTo(long current) {
        // Converts seconds to player milliseconds, for example 90 to 90000; the long literal keeps
        // the product in long arithmetic.
        getView().getVideoView().seekTo(current * 1000L);
    }

    /**
     * Static flag recording the last size switch, readable without a presenter reference.
     */
    public static boolean isFullScreen;

    @Override
    public void setFullScreen() {
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//设置横屏
        getView().getVideoActivity().getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // The outer CenterLayout fills its RelativeLayout parent, and the VideoView fills the
        // CenterLayout at offset 0,0, so both layers are resized together.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getView().getVideoCenter().setLayoutParams(centerLayoutParams);
        CenterLayout.LayoutParams layoutParams = new CenterLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0,
                0);//设置全屏
        getView().getVideoView().setLayoutParams(layoutParams);
        // Only portrait-shaped sources get a layout-mode change here: 1 when going full screen, 0
        // when minimizing.
        if (isVerticalScreen)
            setVideoPageSize(1);
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        isFullScreen = true;
    }

    @Override
    public void setMinScreen() {
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT);
        getView().getVideoActivity().getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // The minimized height comes from the len_200 dimension resource, converted to pixels for
        // the current density, and is applied to both layers.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, getView().getVideoActivity().getResources()
                .getDimensionPixelSize(R.dimen.len_200));
        getView().getVideoCenter().setLayoutParams(centerLayoutParams);
        CenterLayout.LayoutParams layoutParams = new CenterLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, getView().getVideoActivity().getResources()
                .getDimensionPixelSize(R.dimen.len_200), 0, 0);
        getView().getVideoView().setLayoutParams(layoutParams);
        if (isVerticalScreen)
            setVideoPageSize(0);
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
        getView().getLoadingPercent().setText(percent);
    }

    @Override
    public void updateTextViewWithTimeFormat(TextView textView, int second) {
        // Example: 3725 seconds gives hh 1, mm 2, ss 5 and prints 01:02:05, while 125 seconds
        // gives hh 0 and prints 02:05 with no hour field.
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = hh != 0 ? String.format("%02d:%02d:%02d", hh, mm, ss)
                : String.format("%02d:%02d", mm, ss);
        textView.setText(strTemp);
    }

    @Override
    public void setVideoPageSize(int videoLayoutZoom) {
        if (getView().getVideoView() != null)
            getView().getVideoView().setVideoLayout(videoLayoutZoom, 0);
    }


    @Override
    public void onDataLoaded(BotanyDetailRspModel data) {
        BotanyContract.View view = getView();
        view.getBotanySuccess(data);
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        BotanyContract.View view = getView();
        view.showError(strRes);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs each time a source becomes ready. It shows the pause icon and schedules the overlay
        // to hide, then starts playback whatever the duration.
        LogUtils.d("VideoView准备就绪监听", "onPrepared");
        //设置播放按钮图片
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        //隐藏控制面板
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);

        // A zero duration takes the else branch: the total shows 00:00, the seek max becomes 0,
        // and the bar stays disabled as initSeekBar left it.
        if (getView().getVideoView().getDuration() != 0) {
            LogUtils.d("视频宽度--->", getView().getVideoView().getVideoWidth()
                    + "   视频高度--->" + getView().getVideoView().getVideoHeight());
            // Width below height marks a portrait source, such as 720x1280; equal sides count as
            // landscape.
            if (getView().getVideoView().getVideoWidth() < getView().getVideoView().getVideoHeight()) {
                isVerticalScreen = true;
                setVideoPageSize(0);
                LogUtils.d("视频源--->", "宽度<高度视频源为竖屏");
            } else
                isVerticalScreen = false;
            //设置视频总时间
            int time = (int) getView().getVideoView().getDuration() / 1000;
            // time holds whole seconds of the duration; for example, 125999 ms becomes 125, which
            // is shown as 02:05 and used as the seek-bar max.
            updateTextViewWithTimeFormat(getView().getTimeTotal(), time);
            //设置进度条的最大进度为视频流的最大播放时长，单位为秒
            getView().getSeekBar().setMax(time);
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->", time + "秒");
            // Restores a saved position only after the duration and seek range are set up.
            if (currentProgress != 0)
                seekTo(currentProgress);
        } else {
            updateTextViewWithTimeFormat(getView().getTimeTotal(), 0);
            getView().getSeekBar().setMax(0);
        }
        //播放视频
        startPlay();
        // Removing before sending keeps a single update loop if onPrepared runs again for a new
        // path.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reveals the overlay only if it is hidden, with the icon matching the current state.
        // Unlike onTouch, it schedules no auto-hide, so the overlay stays up after playback ends.
        if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            showVideoControl();
            if (getView().getVideoView().isPlaying())
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            else
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // loading_percent is a format string that receives the int percent reported by the
        // buffering callback.
        getView().getLoadingPercent().setText(String.format(getView().getVideoActivity()
                        .getResources().getString(R.string.loading_percent), percent));
    }

    /**
     * Records that buffering paused active playback, so the end of buffering restarts only what
     * buffering paused and not a user pause.
     */
    private boolean needResume;

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                // Integer division makes any duration under 1000 ms count as zero; such sources
                // hide the loading panel instead of showing it, matching the zero-duration path in
                // onPrepared.
                if ((int) mp.getDuration() / 1000 == 0)
                    hideControlLoading();
                else
                    showControlLoading();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    startPlay();
                    needResume = false;
                }
                hideControlLoading();
                break;
            default:
                break;
        }
        // Returns true for every info code, including ones ignored by the switch.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts; returning false leaves the touch unconsumed, so the VideoView
        // still receives the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
                showVideoControl();
                if (getView().getVideoView().isPlaying())
                    getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
                else
                    getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
                // The auto-hide is posted only when this tap just revealed the overlay; taps on a
                // visible overlay change nothing here.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // Clearing all messages stops the update loop and any pending hide, which would otherwise
        // reach the view after teardown. Resetting the static currentProgress keeps the old
        // position from carrying into the next presenter.
        super.destroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        currentProgress = 0;
    }
}
