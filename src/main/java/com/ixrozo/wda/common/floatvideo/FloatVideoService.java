package com.ixrozo.wda.common.floatvideo;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.VideoView;

/**
 * Bound service that shows the tour map's video player in a floating system window (needs the
 * draw-over-other-apps permission). The window sits at the top of the screen, or fills it in
 * full-screen mode. Playback itself is driven by the map screen through the player's VideoView.
 */
public class FloatVideoService extends Service {

    private final FloatVideoBinder mBinder = new FloatVideoBinder();
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private View mFloatView;
    private boolean mShowing;

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.TOP | Gravity.START;
        setLayout(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mBinder.hideFloatVideo();
        super.onDestroy();
    }

    private void setLayout(boolean fullScreen) {
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The small window leaves the keys and the map behind it to the screen.
        mParams.flags = fullScreen
                ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public class FloatVideoBinder extends Binder {

        /** Takes a newly inflated player view; a window already shown is closed first. */
        public void initFloatVideo(View view) {
            hideFloatVideo();
            mFloatView = view;
        }

        public void showFloatVideo() {
            if (mFloatView != null && !mShowing) {
                mWindowManager.addView(mFloatView, mParams);
                mShowing = true;
            }
        }

        /** Stops the video and removes the window. */
        public void hideFloatVideo() {
            if (!mShowing) {
                return;
            }
            View videoView = mFloatView.findViewById(R.id.video_view);
            if (videoView instanceof VideoView) {
                ((VideoView) videoView).stopPlayback();
            }
            mWindowManager.removeView(mFloatView);
            mShowing = false;
        }

        public boolean isShowing() {
            return mShowing;
        }

        public void updateViewLayout(boolean fullScreen) {
            setLayout(fullScreen);
            if (mShowing) {
                mWindowManager.updateViewLayout(mFloatView, mParams);
            }
        }
    }
}
