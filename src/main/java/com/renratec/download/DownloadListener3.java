package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadListener3 {
    void onProgress(int current, int total);

    void notifyPackage(int code, String str);

    void onComplete(DownloadInfo info);

    void onStatus(String str);

    boolean isHandled();

    boolean isPaused();
}
