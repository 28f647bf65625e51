/*
 * Holds upload settings as final fields copied from a Builder. Callers chain the Builder's setters
 * in any order and then call build(). Any field that is not set keeps the Builder's default, so
 * context, upHost, databaseName and recorder stay null unless they are given.
 */
package com.zalvoto.android.common;

import android.content.Context;

import com.zalvoto.android.storage.persistent.FileRecorder;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Settings of an UploadManager: where to post, chunk size, timeouts (seconds), the history
 * database and the recorder that keeps chunked uploads resumable.
 */
public final class Configuration {
    public final Context context;
    public final String upHost;
    public final int chunkSize;
    public final int connectTimeout;
    public final int responseTimeout;
    public final String databaseName;
    public final FileRecorder recorder;

    private Configuration(Builder builder) {
        context = builder.context;
        upHost = builder.upHost;
        chunkSize = builder.chunkSize;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        databaseName = builder.databaseName;
        recorder = builder.recorder;
    }

    public static class Builder {
        private Context context;
        private String upHost;
        /**
         * The default chunk is 512 × 1024 = 524288 bytes; the two timeouts below are in seconds.
         */
        private int chunkSize = 512 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private String databaseName;
        private FileRecorder recorder;

        /**
         * Sets the upload URL that files are posted to.
         */
        public Builder threshold(String url) throws URISyntaxException {
            // Builds a URI only to check the syntax. A malformed url throws URISyntaxException
            // before upHost changes, and the parsed object is discarded.
            new URI(url);
            upHost = url;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * No check is made here: the value is taken as given, including zero or a negative size.
         */
        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder dataBaseName(String name) {
            databaseName = name;
            return this;
        }

        public Builder recorder(FileRecorder recorder) {
            this.recorder = recorder;
            return this;
        }

        /**
         * Each call copies the current values, so changing the Builder afterwards does not affect
         * configurations already built.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
