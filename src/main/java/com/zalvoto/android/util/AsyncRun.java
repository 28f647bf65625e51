/*
 * Queues a task on the main thread; it runs later, never inline.
 */
package com.zalvoto.android.util;

import android.os.Handler;
import android.os.Looper;

public final class AsyncRun {
    public static void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
