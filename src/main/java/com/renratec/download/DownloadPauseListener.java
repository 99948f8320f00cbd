package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when an ad's download is paused from its controller (ConfigStore.pauseListener). */
public interface DownloadPauseListener {
    void onPause(DownloadInfo info);
}
