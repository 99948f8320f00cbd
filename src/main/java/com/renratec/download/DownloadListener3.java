package com.renratec.download;

import com.ss.android.socialbase.downloader.model.c;

public interface DownloadListener3 {
    void onProgress(int current, int total);

    void onError(int code, String str);

    void onComplete(c info);

    void onStatus(String str);

    boolean isCanceled();

    boolean isPaused();
}
