package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears that a download task has finished, and each state a started task reports. */
public interface TaskFinishListener {
    void onFinished(DownloadInfo info, boolean completed);

    void onTaskFinished(DownloadInfo info, a error, int status);
}
