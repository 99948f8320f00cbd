package com.renratec.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The ad side's answer to the installer (ConfigStore.taskStore): when a finished APK holds another package
 * than its ad named, the ad's stored download model takes the APK's package. It neither handles nor holds
 * back the install.
 */
public final class TaskStore implements DownloadListener3 {
    private final Context context;

    public TaskStore(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void notifyPackage(int downloadId, String packageName) {
        DownloadTaskCache cache = DownloadTaskCache.Holder.getInstance();
        StoredResponse response = cache.find(downloadId);
        if (response != null) {
            response.path = packageName;
            cache.saveResponse(response);
        }
    }

    @Override
    public void onComplete(DownloadInfo info) {
    }

    @Override
    public void onStatus(String str) {
    }

    @Override
    public boolean isHandled() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
