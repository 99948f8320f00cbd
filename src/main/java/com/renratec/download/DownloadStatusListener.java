package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStatusListener {
    void onDownloadCancel(DownloadInfo downloadInfo);

    void onDownloadError(DownloadInfo downloadInfo, a error);

    void onDownloadDelete(DownloadInfo downloadInfo);

    void onPauseError(DownloadInfo downloadInfo, a error);

    void onDownloadPause(DownloadInfo downloadInfo);

    void onPrepareError(DownloadInfo downloadInfo, a error);

    void onDownloadPrepare(DownloadInfo downloadInfo);

    void onDownloadProgress(DownloadInfo downloadInfo);

    void onDownloadRetry(DownloadInfo downloadInfo);

    void onDownloadStart(DownloadInfo downloadInfo);

    void onDownloadSuccess(DownloadInfo downloadInfo);
}
