package com.zalvoto.android.storage;

/**
 * Told on the main thread how far an upload is, percent from 0 to 1.
 */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
