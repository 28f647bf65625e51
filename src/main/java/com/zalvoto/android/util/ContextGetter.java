package com.zalvoto.android.util;

import android.content.Context;

/**
 * Finds the running application's context without being handed one.
 */
public final class ContextGetter {

    /** The current Application, or null when it can't be found. */
    public static Context applicationContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
