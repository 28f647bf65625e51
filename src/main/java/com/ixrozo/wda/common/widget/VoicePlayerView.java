/*
 * Plays one audio URL at a time through a MediaPlayer and mirrors progress onto an optional seek
 * bar and two mm:ss text views. playUrl resets the player and prepares it asynchronously.
 * onPrepared sets the seek bar range and the times, then starts playback if play is still wanted.
 * mWantPlay holds the caller's intent and mPrepared whether the player can start, so a play call
 * before preparation just waits. While playback is wanted, mProgress posts itself again every 500
 * ms on the main looper.
 */
package com.ixrozo.wda.common.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * 语音播放：用MediaPlayer播放网络音频，进度条和时间显示跟随播放进度。
 * 进度条的最大值为音频时长（秒），所以进度条的位置就是秒数。
 */
public class VoicePlayerView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Public, so callers can reach the player directly, outside the mPrepared and mWantPlay
     * bookkeeping.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SeekBar mSeekBar;
    private TextView mTimeTotal;
    private TextView mTimeCurrent;
    // playUrl may run on a worker thread while play/pause run on the UI thread.
    private volatile boolean mPrepared;
    private volatile boolean mWantPlay;

    /**
     * Once mWantPlay turns false the tick already posted still runs once, then stops posting
     * itself.
     */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPrepared) {
                // For example, 75300 ms gives 75, so the seek bar shows 75 and the text 01:15.
                int seconds = mediaPlayer.getCurrentPosition() / 1000;
                if (mSeekBar != null) {
                    mSeekBar.setProgress(seconds);
                }
                updateTextViewWithTimeFormat(mTimeCurrent, seconds);
            }
            if (mWantPlay) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public VoicePlayerView() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // MediaPlayer delivers these events on the looper of the thread that created it, or the
        // main looper if that thread has none.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public VoicePlayerView(SeekBar seekBar, TextView timeTotal, TextView timeCurrent) {
        this();
        mSeekBar = seekBar;
        mTimeTotal = timeTotal;
        mTimeCurrent = timeCurrent;
    }

    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
    }

    public void setTimeTotal(TextView timeTotal) {
        mTimeTotal = timeTotal;
    }

    public void setTimeCurrent(TextView timeCurrent) {
        mTimeCurrent = timeCurrent;
    }

    /** 加载并播放一个音频地址（异步准备，准备好后开始播放） */
    public void playUrl(String url) {
        // Cleared first, so the old source cannot start playing; mWantPlay set so onPrepared
        // starts the new one.
        mPrepared = false;
        mWantPlay = true;
        try {
            // reset returns a used player to idle, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // On failure play is cancelled and nothing is reported to the caller.
            mWantPlay = false;
        }
    }

    /** 继续播放；还没准备好时，准备好后开始 */
    public void play() {
        mWantPlay = true;
        if (mPrepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Removed before posting so only one progress loop runs.
            mHandler.removeCallbacks(mProgress);
            mHandler.post(mProgress);
        }
    }

    public void pause() {
        mWantPlay = false;
        // mPrepared stays true, so a later play resumes from the same position.
        if (mPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** 停止播放并清掉当前音频 */
    public void stop() {
        mWantPlay = false;
        mPrepared = false;
        // The progress loop stops at once, rather than after its next tick.
        mHandler.removeCallbacks(mProgress);
        mediaPlayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // For example, 125400 ms gives 125, so the seek bar max is 125 and the total reads 02:05.
        // Math.max keeps a clip under one second at max 1 instead of 0.
        int seconds = mp.getDuration() / 1000;
        if (mSeekBar != null) {
            mSeekBar.setMax(Math.max(seconds, 1));
            mSeekBar.setProgress(0);
        }
        updateTextViewWithTimeFormat(mTimeTotal, seconds);
        updateTextViewWithTimeFormat(mTimeCurrent, 0);
        if (mWantPlay) {
            // play checks the state again and starts the progress loop.
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the loop and pins the bar to its end, since the last tick may have shown less.
        // mPrepared stays true, so play starts the clip again from the beginning.
        mWantPlay = false;
        if (mSeekBar != null) {
            mSeekBar.setProgress(mSeekBar.getMax());
        }
    }

    /** 以 mm:ss 显示秒数 */
    public void updateTextViewWithTimeFormat(TextView textView, int seconds) {
        if (textView != null) {
            // For example, 75 gives "01:15". Minutes are not capped, so 3600 gives "60:00".
            textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
