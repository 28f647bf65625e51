/*
 * Runs as execute(url): the background step writes the response into the file chunk by chunk,
 * checking the pause and cancel flags before each write, and returns a status code that
 * onPostExecute turns into one listener call on the main thread. Pausing leaves the partial file
 * so that a later task for the same URL resumes from its length; cancelling deletes it.
 */
package com.ixrozo.wda.common.autoupdate;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the public Downloads folder under the URL's last path part, on a
 * background thread with OkHttp. A file left by a paused download is continued with a Range
 * request. Progress (percent) and the outcome go to the DownloadListener.
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_PAUSED = 2;
    private static final int TYPE_CANCELED = 3;

    private final DownloadListener listener;
    private volatile boolean isCanceled;
    private volatile boolean isPaused;
    /**
     * Last percent sent to the listener; -1 lets the first update, even 0, through.
     */
    private int lastProgress = -1;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String url = params[0];
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        directory.mkdirs();
        File file = new File(directory.getPath() + url.substring(url.lastIndexOf("/")));
        // A file of this name that exists, finished or not, sets the resume offset; 0 asks for the
        // whole file.
        long downloaded = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + downloaded + "-").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // 416 means the requested offset is at or past the end of the server's file.
            if (response.code() == 416 && downloaded > 0) {
                // Nothing left to fetch: the file is already complete.
                return TYPE_SUCCESS;
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return TYPE_FAILED;
            }
            if (response.code() != 206) {
                // The server sent the whole file: start over.
                downloaded = 0;
            }
            // Unknown length (-1) turns progress off. With 400 bytes on disk and 600 more
            // announced, total is 1000.
            long total = body.contentLength() < 0 ? -1 : downloaded + body.contentLength();
            try (InputStream is = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating to the offset drops anything past it; after a full 200 reply the
                // offset is 0 and the old file is emptied.
                out.setLength(downloaded);
                out.seek(downloaded);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    } else if (isPaused) {
                        return TYPE_PAUSED;
                    }
                    out.write(buffer, 0, len);
                    downloaded += len;
                    if (total > 0) {
                        // Continuing the example, after 100 more bytes downloaded is 500 and 500 *
                        // 100 / 1000 gives 50.
                        publishProgress((int) (downloaded * 100 / total));
                    }
                }
            }
            return TYPE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return TYPE_FAILED;
        } finally {
            // Runs on every exit path, including the returns from inside the loop, so a cancelled
            // download's partial file is deleted.
            if (isCanceled && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Only rising values are forwarded, so a percent repeated over several small chunks
        // reaches the listener once.
        if (progress > lastProgress) {
            lastProgress = progress;
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_FAILED:
                listener.onFailed();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
