package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.c;

public interface DownloadStatusListener {
    void onDownloadCancel(c downloadInfo);

    void onDownloadError(c downloadInfo, a error);

    void onDownloadDelete(c downloadInfo);

    void onPauseError(c downloadInfo, a error);

    void onDownloadPause(c downloadInfo);

    void onPrepareError(c downloadInfo, a error);

    void onDownloadPrepare(c downloadInfo);

    void onDownloadProgress(c downloadInfo);

    void onDownloadRetry(c downloadInfo);

    void onDownloadStart(c downloadInfo);

    void onDownloadSuccess(c downloadInfo);
}
