package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Writes a changed download back to the engine's store. */
final class DownloadInfoUpdater {
    static void update(DownloadInfo info) {
        SdkContext.getDownloadInfoDao().updateTask(info);
    }
}
