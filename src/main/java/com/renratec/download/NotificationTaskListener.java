package com.renratec.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A task's notification listener: keeps the task's notification in step with each state it reports. */
public class NotificationTaskListener implements DownloadStatusListener {
    private final BaseDownloadNotifier notifier;

    public NotificationTaskListener(BaseDownloadNotifier notifier) {
        this.notifier = notifier;
    }

    public NotificationTaskListener(Context context, int downloadId, String title, String savePath, String name, String extra) {
        this(new DownloadNotification(context, downloadId, title, savePath, name, extra));
    }

    private void update(DownloadInfo info, a error) {
        if (info == null || notifier == null) {
            return;
        }
        DownloadNotificationManager.getInstance().addTask(notifier);
        notifier.onDownloadInfoUpdated(info);
        notifier.update(error, info.paused);
    }

    private void dismiss(DownloadInfo info) {
        if (info != null) {
            DownloadNotificationManager.getInstance().dismissNotification(info.getDownloadId());
        }
    }

    @Override
    public void onDownloadCancel(DownloadInfo downloadInfo) {
        dismiss(downloadInfo);
    }

    @Override
    public void onDownloadError(DownloadInfo downloadInfo, a error) {
        update(downloadInfo, error);
    }

    @Override
    public void onDownloadDelete(DownloadInfo downloadInfo) {
        dismiss(downloadInfo);
    }

    @Override
    public void onPauseError(DownloadInfo downloadInfo, a error) {
        update(downloadInfo, error);
    }

    @Override
    public void onDownloadPause(DownloadInfo downloadInfo) {
        update(downloadInfo, null);
    }

    @Override
    public void onPrepareError(DownloadInfo downloadInfo, a error) {
        update(downloadInfo, error);
    }

    @Override
    public void onDownloadPrepare(DownloadInfo downloadInfo) {
        update(downloadInfo, null);
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo) {
        update(downloadInfo, null);
    }

    @Override
    public void onDownloadRetry(DownloadInfo downloadInfo) {
        update(downloadInfo, null);
    }

    @Override
    public void onDownloadStart(DownloadInfo downloadInfo) {
        update(downloadInfo, null);
    }

    @Override
    public void onDownloadSuccess(DownloadInfo downloadInfo) {
        update(downloadInfo, null);
    }
}
