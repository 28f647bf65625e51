/*
 * Holds per-upload settings. The constructor replaces each null argument with a default, so all
 * four of those fields are non-null right after construction.
 */
package com.zalvoto.android.storage;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UploadOptions {
    public String fileSaveKey;
    public UploadMode uploadMode = UploadMode.Auto;
    public String mineType = "application/octet-stream";
    public UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;
    public Map<String, String> params;

    public UploadOptions(String fileSaveKey, Map<String, String> params, UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.fileSaveKey = fileSaveKey == null ? new String("") : fileSaveKey;
        this.params = params == null ? new HashMap<String, String>() : params;
        // The default progress handler only logs the percent, and the default cancellation signal
        // never reports cancellation.
        this.progressHandler = progressHandler == null ? defaultProgressHandler : progressHandler;
        this.cancellationSignal = cancellationSignal == null ? defaultCancellationSignal : cancellationSignal;
    }

    public static UploadOptions defaultOptions() {
        return new UploadOptions(null, null, null, null);
    }

    /**
     * These statics are set when the class is initialised, which happens before any constructor or
     * defaultOptions call can run. Their place after the constructor therefore does not leave them
     * null.
     */
    private static final UpProgressHandler defaultProgressHandler = new UpProgressHandler() {
        @Override
        public void progress(String PutKey, double percent) {
            Log.d("upProgress", "" + percent);
        }
    };

    private static final UpCancellationSignal defaultCancellationSignal = new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return false;
        }
    };
}
