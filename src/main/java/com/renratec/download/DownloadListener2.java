package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.c;

public interface DownloadListener2 {
    void onDownloadUpdate(c downloadInfo, a error, int code);
}
