/*
 * Shows short or long toasts from a message or a string resource through one private show method
 * that uses WjtApplication.getContext(). When the caller is not on the main looper, the toast is
 * built and shown inside a Runnable posted to a main-looper Handler, so any thread may call these
 * methods.
 */
package com.ixrozo.wda.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixrozo.wda.common.base.WjtApplication;

/**
 * Toasts through the application context; calls from other threads are posted to the main thread.
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(WjtApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // A thread without a looper gets null from myLooper(), which also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(WjtApplication.getContext(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WjtApplication.getContext(), msg, duration).show();
                }
            });
        }
    }
}
