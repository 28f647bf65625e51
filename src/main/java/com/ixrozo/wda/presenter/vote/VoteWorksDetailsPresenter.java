/*
 * Drives a work details page: a video player with a seek bar and a loading overlay, plus fetching
 * and posting comments. initVideoView registers this presenter as the player's listener.
 * onPrepared sets the seek bar range in seconds, seeks to currentProgress if that is set, starts
 * playback and starts a handler loop that moves the seek bar once a second. Buffering events pause
 * and resume playback, and a touch toggles play. currentProgress and isFullScreen are static and
 * so shared by every instance; destroy resets currentProgress and ends the loop.
 */
package com.ixrozo.wda.presenter.vote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.CommentHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.vote.WorksCommentRspModel;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.MediaPlayer;

import java.util.List;

public class VoteWorksDetailsPresenter extends BasePresenter<VoteWorksDetailsContract.View>
        implements VoteWorksDetailsContract.Presenter,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        View.OnTouchListener{

    public static int delayedTime = 3500;
    /**
     * Set only when buffering pauses a video that was playing, so buffering end resumes only what
     * buffering itself stopped.
     */
    private boolean needResume; /*!< 是否需要恢复 */
    /**
     * Set in onPrepared: true when the video width is less than its height.
     */
    private boolean isVerticalScreen = false;/*!< 是否为竖屏的视频源 */
    public static boolean isFullScreen = false; /*!< 是否全屏 */
    /**
     * Position in seconds, since seekTo scales it by 1000. onPrepared seeks here when it is
     * non-zero, and destroy sets it back to 0.
     */
    public static long currentProgress = 0; /*!< 视频的当前进度 */

    public VoteWorksDetailsPresenter(VoteWorksDetailsContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initVideoView() {
        getView().getVideoView().setBufferSize(1024*1024);
        getView().getVideoView().setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        getView().getVideoView().requestFocus();
        // Listeners must be registered before a video is loaded, or onPrepared here never fires.
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // The bar stays disabled until onPrepared knows a non-zero duration and sets the range.
        getView().getSeekBar().setEnabled(false);
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds, so the current-time label follows both drags and the
                // timed updates.
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the one-second loop during a drag so that it does not move the thumb away
                // from the user's finger.
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int position = seekBar.getProgress();
                // Progress is in seconds and seekTo turns it into milliseconds; the loop then
                // restarts at once.
                seekTo(position);
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
            }
        });
    }

    @Override
    public void playOrPause() {
        // The button is shown first. If playback starts, the button is hidden again, so it stays
        // visible only while paused.
        showVideoControl();
        if (getView().getVideoView() == null) {
            return;
        }
        if (getView().getVideoView().isPlaying()) {
            stopPlay();
            // Removing the pending message ends the seek-bar loop while paused; sending one below
            // restarts it.
            mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        }else {
            startPlay();
            mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
            hideVideoControl();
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
    public void seekTo(long currPos) {
        // For example, currPos 75 seeks to 75,000 ms.
        getView().getVideoView().seekTo(currPos * 1000);
    }

    @Override
    public void hideVideoControl() {
        getView().getPlayPause().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoControl() {
        getView().getPlayPause().setVisibility(View.VISIBLE);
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
    public void updateTextViewWithTimeFormat(TextView v, int second) {
        // For example, 3725 s gives hh 1, mm 2 and ss 5, shown as "01:02:05". 125 s gives "02:05",
        // because the hour part is left out when it is zero.
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str = null;
        if (hh != 0) {
            str = String.format("%02d:%02d:%02d", hh, mm, ss);
        }else {
            str = String.format("%02d:%02d" ,mm, ss);
        }
        v.setText(str);
    }

    /**
     * 每秒更新进度条位置和当前时间
     */
    public static final int MSG_UPDATE_SEEKBAR_POSITION = 2;
    /**
     * Handler() binds to the looper of the thread that creates the presenter. Each update message
     * reads the position, updates the bar and the label, then reschedules itself 1000 ms later, so
     * the loop runs until the message is removed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPDATE_SEEKBAR_POSITION:
                    // getCurrentPosition returns milliseconds; for example, 75,400 becomes 75.
                    int currPos = (int) getView().getVideoView().getCurrentPosition()/1000;
                    getView().getSeekBar().setProgress(currPos);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(),currPos);
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION,1000);
                    break;
            }
        }
    };

    @Override
    public void setVideoPageSize(int avd) {
        if (getView().getVideoView() != null) {
            getView().getVideoView().setVideoLayout(avd,0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // With a zero duration, the bar gets max 0 and stays disabled from initSeekBar, but
        // playback and the update loop still start below.
        if (getView().getVideoView().getDuration() != 0) {
            LogUtils.d("视频宽度--->",getView().getVideoView().getVideoWidth()+
                    "   视频高度--->"+getView().getVideoView().getVideoHeight());
            // A portrait source, for example 720x1280, switches the player to layout mode 1.
            if (getView().getVideoView().getVideoWidth() < getView().getVideoView().getVideoHeight()) {
                isVerticalScreen = true;
                setVideoPageSize(1);
                LogUtils.d("视频源--->","宽度<高度视频源为竖屏");
            }else {
                isVerticalScreen = false;
            }
            // For example, a duration of 125,000 ms gives 125, so the max is 125 and the label
            // reads "02:05".
            int totalTime =(int) getView().getVideoView().getDuration()/1000;//返回的是毫秒
            updateTextViewWithTimeFormat(getView().getTimeTotal(),totalTime);
            getView().getSeekBar().setMax(totalTime);
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->",totalTime+"秒");
            if (currentProgress != 0) {
                seekTo(currentProgress);
            }
        }else {
            updateTextViewWithTimeFormat(getView().getTimeTotal(),0);
            getView().getSeekBar().setMax(0);
        }
        startPlay();
        // Removing the message before sending it keeps a single update loop running even if
        // onPrepared fires more than once.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows the play button again when playback reaches the end.
        if (getView().getPlayPause().getVisibility() == View.INVISIBLE) {
            showVideoControl();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Puts the buffered percent into the loading_percent string resource.
        getView().getLoadingPercent().setText(String.format(getView().getVideoActivity().getResources().
                getString(R.string.loading_percent), percent
        ));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // If buffering starts during playback, the video is paused and needResume remembers
            // that, so the BUFFERING_END case can resume it.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                hideVideoControl();
                if(getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                // Durations under 1000 ms divide down to 0, so for example an 800 ms source hides
                // the overlay instead of showing it.
                if ((int)mp.getDuration()/1000 == 0) {
                    hideControlLoading();
                }else {
                    showControlLoading();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    needResume = false;
                    startPlay();
                }
                hideControlLoading();
                break;
        }
        // Returning true reports the info event as handled.
        return true;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Both branches call playOrPause, so any touch down toggles playback whatever the button's
        // state. Returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getView().getPlayPause().getVisibility() == View.INVISIBLE) {
                playOrPause();
            }else {
                playOrPause();
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Clears the shared position so that the next instance's onPrepared does not seek.
        currentProgress = 0;
        //移除所有消息和回调事件
        if (mHandler != null) {
            // A null token removes every pending message and callback, which ends the update loop
            // so it no longer reaches into the view.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void getVoteWorksComment(String id) {
        // Only success reaches the view; onDataNotAvailable has an empty body.
        CommentHelper.getWorksCommentList(mContext, id, new DataSource.Callback<List<WorksCommentRspModel>>() {
            @Override
            public void onDataLoaded(List<WorksCommentRspModel> data) {
                if (getView() != null) {
                    getView().getVoteWorksCommentSuccess(data);
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {

            }
        });
    }

    @Override
    public void doComment(boolean isWspCmts, int worksId, String content) {
        //构造评论数据
        String rspString;
        // isWspCmts picks which builder makes the comment payload. Both builders take the auth
        // key, the work id and the text.
        if (isWspCmts) {
            rspString = ApiService.getWspDoComment(Account.getAuthKey(mContext),worksId,content);
        }else {
            rspString = ApiService.getCompereDoComment(Account.getAuthKey(mContext),worksId,content);
        }
        //发送评论
        AccountHelper.addComment(mContext, rspString, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void data) {
                // Both callbacks check the view first, since it may be gone when the reply
                // arrives.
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
}
