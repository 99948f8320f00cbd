package com.renratec.download;

/**
 * The download status listener that an ad hands to its download (RequestConfig.addListener(method, listener)),
 * with the callbacks as DownloadController2 calls them: the download is being prepared, is running, paused,
 * idle again (cancelled or never started), failed, installed (an app's package is in place), finished.
 */
public interface DownloadSettings {
    void onPrepare(TaskInfo taskInfo);

    void onDownloadActive(DownloadInfoSnapshot snapshot);

    void onDownloadPaused(DownloadInfoSnapshot snapshot);

    void onCancel();

    void onDownloadFailed(DownloadInfoSnapshot snapshot);

    void onRetry(DownloadInfoSnapshot snapshot);

    void onDownloadFinished(DownloadInfoSnapshot snapshot);
}
