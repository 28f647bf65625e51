package com.zalvoto.android.storage;

import com.zalvoto.android.common.Configuration;
import com.zalvoto.android.http.Client;
import com.zalvoto.android.http.ResponseInfo;
import com.zalvoto.android.util.AndroidNetwork;
import com.zalvoto.android.util.AsyncRun;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared part of the uploaders: run() moves the work to a background thread, and progress and
 * the completion are handed back on the main thread.
 */
abstract class BaseUploader implements Runnable, Client.Progress {
    final Client client;
    final Configuration conf;
    final String key;
    final File file;
    final UploadToken token;
    final UpCompletionHandler completionHandler;
    final UploadOptions options;
    /** Bytes of the file sent before the current request, and the last percent reported. */
    long sentBefore;
    private double reported = -1;

    BaseUploader(Client client, Configuration conf, String key, File file, UploadToken token,
                 UpCompletionHandler completionHandler, UploadOptions options) {
        this.client = client;
        this.conf = conf;
        this.key = key;
        this.file = file;
        this.token = token;
        this.completionHandler = completionHandler;
        this.options = options;
    }

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!AndroidNetwork.isNetWorkReady()) {
                    complete(ResponseInfo.networkError("no network"));
                } else if (options.cancellationSignal.isCancelled()) {
                    complete(ResponseInfo.cancelled());
                } else {
                    upload();
                }
            }
        }, "upload-" + key).start();
    }

    /** Does the upload on the background thread and ends with complete(). */
    abstract void upload();

    /** The form fields of every request: the options' params, the token and the key. */
    Map<String, String> fields() {
        Map<String, String> fields = new LinkedHashMap<>(options.params);
        fields.put("token", token.token);
        fields.put("key", key);
        return fields;
    }

    /** Posts length bytes of the file from offset, reporting progress; a cancel ends as cancelled. */
    ResponseInfo post(Map<String, String> fields, long offset, long length) {
        sentBefore = offset;
        ResponseInfo info = client.multipartPost(conf.upHost, fields, key, options.mineType, file, offset, length, this);
        return options.cancellationSignal.isCancelled() ? ResponseInfo.cancelled() : info;
    }

    @Override
    public void written(long bytes) throws IOException {
        if (options.cancellationSignal.isCancelled()) {
            throw new IOException("cancelled");
        }
        final double percent = (double) (sentBefore + bytes) / file.length();
        // at most about a hundred updates per upload
        if (percent - reported >= 0.01 || percent >= 1) {
            reported = percent;
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    options.progressHandler.progress(key, percent);
                }
            });
        }
    }

    void complete(final ResponseInfo info) {
        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                completionHandler.completion(key, info, info.response);
            }
        });
    }
}
