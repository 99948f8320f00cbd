package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification of one download: its id (the download id), its address, the download's last state and
 * bytes, and whether it is showing; {@link #update} redraws it.
 */
public abstract class BaseDownloadNotifier {
    public final int id;
    public String url;
    public int status;
    public long when;
    public long downloadedBytes;
    public long totalBytes;
    public volatile boolean active;
    public String title;
    public boolean ongoing;
    public int retryCount;

    public BaseDownloadNotifier(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public abstract void updateNotification(a error, boolean paused);

    public final void update(a error, boolean paused) {
        active = true;
        updateNotification(error, paused);
    }

    /** Redraws the notification in the given state; what the last flag switches is not set out, so it is not read. */
    public final void show(int status, a error, boolean paused, boolean last) {
        this.status = status;
        update(error, paused);
    }

    public void onDownloadInfoUpdated(DownloadInfo info) {
        if (info == null) {
            return;
        }
        url = info.baseUrl;
        title = info.title;
        status = info.getStatusCode();
        downloadedBytes = info.getDownloadedBytes();
        totalBytes = info.totalBytes;
    }
}
