package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears that a download task has finished. */
public interface TaskFinishListener {
    void onFinished(DownloadInfo info, boolean completed);
}
