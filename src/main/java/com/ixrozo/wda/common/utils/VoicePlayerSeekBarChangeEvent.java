/*
 * Seek bar listener that maps bar progress to a position within the player's media duration,
 * updates the time label as the bar moves and seeks when the touch ends.
 */
package com.ixrozo.wda.common.utils;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.widget.VoicePlayerView;

/**
 * 播放进度
 */
public class VoicePlayerSeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
    int progress;
    private VoicePlayerView mVoicePlayer;
    private TextView timeCurrent;

    public VoicePlayerSeekBarChangeEvent(VoicePlayerView mVoicePlayer, TextView timeCurrent) {
        this.mVoicePlayer = mVoicePlayer;
        this.timeCurrent = timeCurrent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Multiplying before dividing keeps integer precision. For example, progress 50 of max 100
        // on a 200 000 duration gives 100 000.
        this.progress = progress * mVoicePlayer.mediaPlayer.getDuration() / seekBar.getMax();
        //展示当前正在播放的时间
        mVoicePlayer.updateTextViewWithTimeFormat(timeCurrent,progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only once the finger lifts, to the last position computed in onProgressChanged.
        mVoicePlayer.mediaPlayer.seekTo(progress);
    }
}
