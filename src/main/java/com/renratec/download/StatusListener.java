package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears a task's reported states (with the error, if any) from its status handler. */
public interface StatusListener {
    void onStatusChanged(DownloadInfo info, a error, int status);
}
