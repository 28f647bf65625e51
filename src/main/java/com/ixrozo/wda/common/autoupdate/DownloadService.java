/*
 * Bound service that runs at most one DownloadTask at a time, driven by clients through
 * DownloadBinder to start, pause or cancel. The task reports back through the listener field,
 * which updates notification id 1. Except on pause, it also leaves the foreground state, and in
 * every case it clears downloadTask so a new start is accepted. A finished download whose URL ends
 * in "apk" is handed to AppUtils.installApp from the public Downloads directory. Starting promotes
 * the service to the foreground with that same notification id, so progress updates replace it in
 * place.
 */
package com.ixrozo.wda.common.autoupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.ui.R;

import java.io.File;

public class DownloadService extends Service {

    private DownloadTask downloadTask;
    private String downloadUrl;
    /**
     * Channel id registered on Android O and later, where notifications need a channel.
     */
    private final String NOTIFICATION_CHANNEL  = "M_CH_ID";

    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int progress) {
            // Uses id 1, the foreground notification's id, so each progress update replaces it
            // instead of adding a new one.
            getNotificationManager().notify(1, getNotification(getString(R.string.auto_update_downloading), progress));
        }

        @Override
        public void onSuccess() {
            downloadTask = null;
            // 下载成功时将前台服务通知关闭，并创建一个下载成功通知
            stopForeground(true);
            // After stopForeground removes the ongoing notification, posting id 1 again leaves a
            // plain result notification; -1 omits the progress bar.
            getNotificationManager().notify(1, getNotification(getString(R.string.auto_update_download_success), -1));
            ToastUtils.showLongToast(getString(R.string.auto_update_download_success));
            String endStr = downloadUrl.substring(downloadUrl.length() - 3);
            if (endStr.equals(new String("apk"))){
                // The file name is the URL from its last slash on, slash included, e.g.
                // "/app.apk", appended to the Downloads path; canceDownload builds the same path.
                String path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getPath() + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                AppUtils.installApp(DownloadService.this, path);
            }
        }

        @Override
        public void onFailed() {
            downloadTask = null;
            // 下载失败时将前台服务通知关闭，并创建一个下载失败通知
            stopForeground(true);
            getNotificationManager().notify(1, getNotification(getString(R.string.auto_update_download_failed), -1));
            ToastUtils.showShortToast(getString(R.string.auto_update_download_failed));
        }

        @Override
        public void onPaused() {
            // Pause does not leave the foreground state, so the service and its notification stay;
            // clearing the task lets startDownload accept a new request.
            downloadTask = null;
            ToastUtils.showShortToast(getString(R.string.auto_update_download_paused));
        }

        @Override
        public void onCanceled() {
            downloadTask = null;
            stopForeground(true);
            ToastUtils.showShortToast(getString(R.string.auto_update_download_canceled));
        }
    };

    private DownloadBinder mBinder = new DownloadBinder();

    public DownloadService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("DownloadService:", "onBind");
        return mBinder;
    }

    public class DownloadBinder extends Binder{
        public void startDownload(String url){
            LogUtils.d("DownloadService:", "startDownload");
            // A start request while a task exists is ignored, including a different URL.
            if (downloadTask == null) {
                downloadUrl = url;
                downloadTask = new DownloadTask(listener);
                downloadTask.execute(downloadUrl);
                startForeground(1, getNotification(getString(R.string.auto_update_downloading), 0));
                ToastUtils.showShortToast(getString(R.string.auto_update_downloading));
            }
        }

        public void pauseDownload(){
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }

        /**
         * With an active task, cancelling is left to the task and reported through onCanceled;
         * otherwise, if a URL was set earlier, for example after a pause, the file is deleted and
         * the notification cleared here.
         */
        public void canceDownload(){
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                if (downloadUrl != null) {
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    String directory = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath();
                    File file = new File(directory + fileName);
                    if (file.exists()) {
                        file.delete();
                    }

                    getNotificationManager().cancel(1);
                    stopForeground(true);
                    ToastUtils.showShortToast(getString(R.string.auto_update_download_canceled));
                }
            }
        }
    }

    private NotificationManager getNotificationManager() {
        // The channel is created on every call; registering the same id again is permitted.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    "万景台", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        return manager;
    }

    /**
     * A progress of 0 or more adds percent text and a bar out of 100, e.g. 45 shows "45%"; a
     * negative value such as -1 yields a title-only notification.
     */
    private Notification getNotification(String title, int progress) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        mBuilder.setSmallIcon(R.drawable.ic_notification_small);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_login_logo));
        mBuilder.setContentTitle(title);
        if (progress >= 0) {
            mBuilder.setContentText(progress + "%");
            mBuilder.setProgress(100, progress, false);
        }
        return mBuilder.build();
    }
}
