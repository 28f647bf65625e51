/*
 * Stand-in for Vitamio's io.vov.vitamio.widget.VideoView, which no registry serves: a SurfaceView
 * that plays a path through the platform android.media.MediaPlayer and reports to the
 * Vitamio-style listeners the app registers.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * setVideoPath releases any earlier player, builds a new platform player with a Vitamio
 * MediaPlayer wrapping it, and prepares it asynchronously. The player's prepared, completion,
 * buffering and info events reach the registered listeners, which receive that wrapper. A start or
 * seekTo made before preparation is remembered and applied once preparation finishes, the seek
 * before the start. The surface callbacks attach or detach the display as the surface comes and
 * goes. onMeasure sizes the view from the video size and from the mode and ratio given to
 * setVideoLayout.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    private android.media.MediaPlayer mPlayer;
    private MediaPlayer mWrapper;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private long mSeekWhenPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mLayoutMode = 1;
    private float mAspectRatio;
    private SurfaceHolder mHolder;
    private MediaPlayer.OnPreparedListener mOnPrepared;
    private MediaPlayer.OnCompletionListener mOnCompletion;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdate;
    private MediaPlayer.OnInfoListener mOnInfo;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        release();
        mSeekWhenPrepared = 0;
        mPlayer = new android.media.MediaPlayer();
        mWrapper = new MediaPlayer(mPlayer);
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            requestLayout();
            if (mSeekWhenPrepared != 0) seekTo(mSeekWhenPrepared);
            if (mOnPrepared != null) mOnPrepared.onPrepared(mWrapper);
            if (mStartWhenPrepared) start();
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        });
        mPlayer.setOnCompletionListener(mp -> {
            mStartWhenPrepared = false;
            if (mOnCompletion != null) mOnCompletion.onCompletion(mWrapper);
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdate != null) mOnBufferingUpdate.onBufferingUpdate(mWrapper, percent);
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> mOnInfo != null && mOnInfo.onInfo(mWrapper, what, extra));
        // The app registers no error listener: a stream that fails is logged and stays stopped.
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e("VideoView", "playback error " + what + "/" + extra + " for " + path);
            return true;
        });
        try {
            mPlayer.setDataSource(getContext(), Uri.parse(path));
            if (mHolder != null) mPlayer.setDisplay(mHolder);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("VideoView", "cannot open " + path, e);
        }
    }

    public void start() {
        mStartWhenPrepared = true;
        if (mPrepared) mPlayer.start();
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (mPrepared && mPlayer.isPlaying()) mPlayer.pause();
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        release();
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mPlayer.seekTo((int) msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /** The length in ms, 0 while unknown. */
    public long getDuration() {
        return mPrepared ? Math.max(mPlayer.getDuration(), 0) : 0;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /** The platform player manages its own buffer. */
    public void setBufferSize(int bufSize) {
    }

    /** The platform player chooses the decoding quality itself. */
    public void setVideoQuality(int quality) {
    }

    /**
     * Sizes the picture inside the space the parent gives: 0 keeps the video's own size (shrunk to
     * fit), any other mode scales it to fit; both keep the aspect ratio (the video's when 0).
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        mLayoutMode = layout;
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
            float videoWidth = mAspectRatio > 0 ? mVideoHeight * mAspectRatio : mVideoWidth;
            float scale = Math.min(width / videoWidth, (float) height / mVideoHeight);
            if (mLayoutMode == 0) scale = Math.min(scale, 1f);
            width = Math.round(videoWidth * scale);
            height = Math.round(mVideoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }

    private void release() {
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mPlayer != null) mPlayer.setDisplay(null);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdate = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfo = l;
    }
}
