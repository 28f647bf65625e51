/*
 * Lets an activity's content lay out behind the status bar. Both public methods pass a color to
 * one helper, which on Lollipop and later colors the bar itself, while on KitKat it only turns on
 * the system's translucent bar and ignores the color.
 */
package com.ixrozo.wda.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the content draw under the status bar.
 */
public class StatusBarUtils {

    public static void setTranslucent(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT);
    }

    /**
     * Content under the status bar, which is tinted black with the given alpha (0-255).
     */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        // Alpha 0 gives a clear bar and 255 opaque black, so 112 gives about 44% black.
        setStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    private static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would override setStatusBarColor, so it is cleared first; the
            // color is drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN puts the content under the bar; LAYOUT_STABLE keeps the insets
            // fixed.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
