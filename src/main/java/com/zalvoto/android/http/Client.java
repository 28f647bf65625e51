/*
 * Sends one multipart form POST over OkHttp and turns the outcome into a ResponseInfo. The
 * caller's text fields go first, then a file part whose body streams a slice of a file from disk.
 * After each write it reports the running byte count to a Progress callback. The reply body is
 * read as JSON when possible. Transport failures, including an IOException thrown by the callback,
 * come back as a network-error ResponseInfo rather than an exception.
 */
package com.zalvoto.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvoto.android.common.Configuration;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Blocking HTTP for the uploaders: a multipart/form-data POST of text fields plus one file part.
 * Call it off the main thread.
 */
public final class Client {

    /** Told how many bytes of the file part were written; may throw to abort the request. */
    public interface Progress {
        void written(long bytes) throws IOException;
    }

    private final OkHttpClient http;

    public Client(Configuration conf) {
        // Read and write both use responseTimeout, and all values are seconds taken from the
        // Configuration.
        http = new OkHttpClient.Builder()
                .connectTimeout(conf.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(conf.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(conf.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Posts the fields and, as the part "file", length bytes of file from offset. A 200 reply is
     * OK; any other status takes its error text from the reply's "error" field.
     */
    public ResponseInfo multipartPost(String url, Map<String, String> fields, String fileName, String mime,
                                      final File file, final long offset, final long length, final Progress progress) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), field.getValue());
        }
        final MediaType type = MediaType.parse(mime);
        builder.addFormDataPart("file", fileName, new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Each call to writeTo opens the file anew and seeks to offset, so the body can be
                // written more than once and still send the same slice.
                RandomAccessFile in = new RandomAccessFile(file, "r");
                try {
                    in.seek(offset);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    while (done < length) {
                        // Never reads past the slice. With length 20000 the reads ask for 8192,
                        // 8192, then 3616 bytes, and the int cast is safe because the value is at
                        // most 8192.
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - done));
                        // The file ended before length bytes were read. Failing here keeps the
                        // body from falling short of the declared contentLength.
                        if (n < 0) {
                            throw new EOFException("file shorter than expected");
                        }
                        sink.write(buffer, 0, n);
                        done += n;
                        // done counts bytes from the start of this slice, not from the start of
                        // the file.
                        progress.written(done);
                    }
                } finally {
                    in.close();
                }
            }
        });
        try {
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            try (Response response = http.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    json = JSON.parseObject(body);
                } catch (RuntimeException e) {
                    // not a JSON object
                }
                if (response.code() == 200) {
                    return new ResponseInfo(200, null, json);
                }
                // A 413 whose body isn't JSON, or has no error field, yields "HTTP 413".
                String error = json != null && json.getString("error") != null ? json.getString("error")
                        : "HTTP " + response.code();
                return new ResponseInfo(response.code(), error, json);
            }
        } catch (IOException | IllegalArgumentException e) {
            // Reached on an invalid url, on an I/O failure, or when Progress throws. The
            // exception's message becomes the error text.
            return ResponseInfo.networkError(e.getMessage());
        }
    }
}
