package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadListener2 {
    void onStatusChanged(DownloadInfo downloadInfo, a error, int code);
}
