package com.renratec.download;

import android.content.Context;

/** Takes an ad's download tasks by url (DownloadDispatcher2, DownloadInitializer's dispatcher). */
public interface AdEventSink {
    void enqueue(Context context, int i, DownloadSettings downloadSettings, TaskInfo taskInfo);

    void addListener(LifecycleListener lifecycleListener);

    void cancel(String str);

    void recycle(String str, int i);

    void updateProgress(String str, long j);

    void updateProgress(String str, long j, DownloadInfo downloadInfo, StatusProvider statusProvider);
}
