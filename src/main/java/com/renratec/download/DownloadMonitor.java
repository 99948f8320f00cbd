package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Watches one ad download's states when the ad's settings ask for it; each state goes to the download side's log. */
final class DownloadMonitor implements StatusListener {
    private static final String TAG = "DownloadMonitor";
    int downloadId;

    @Override
    public final void onStatusChanged(DownloadInfo info, a error, int status) {
        TraceLog.info(TAG, downloadId + " " + status + (error == null ? "" : " " + error.b));
    }
}
