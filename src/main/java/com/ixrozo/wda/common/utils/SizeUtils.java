package com.ixrozo.wda.common.utils;

import android.content.res.Resources;

/**
 * dp to pixels with the screen density.
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
