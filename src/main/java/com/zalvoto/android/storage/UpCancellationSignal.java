package com.zalvoto.android.storage;

/**
 * Asked during an upload; returning true stops it with a cancelled result.
 */
public interface UpCancellationSignal {
    boolean isCancelled();
}
