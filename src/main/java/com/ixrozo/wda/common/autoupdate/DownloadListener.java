/*
 * Callback contract a download task uses to report percent progress and how it ended: success,
 * failure, pause or cancel.
 */
package com.ixrozo.wda.common.autoupdate;

public interface DownloadListener {
    /**
     * 当下载进度变化时调用
     */
    void onProgress(int progress);

    /**
     * 当下载成功时调用
     */
    void onSuccess();

    /**
     * 当下载失败时调用
     */
    void onFailed();

    /**
     * 当下载任务暂停时调用
     */
    void onPaused();

    /**
     * 当下载任务取消时调用
     */
    void onCanceled();
}
