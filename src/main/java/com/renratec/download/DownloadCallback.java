package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A task's own handler of its install step: hears the task's events and may take over the install. */
public interface DownloadCallback {
    void onEvent(int event, DownloadInfo info, String packageName, String extra);

    boolean handleInstall(boolean showPrompt);
}
