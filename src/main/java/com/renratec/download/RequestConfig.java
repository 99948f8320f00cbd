/*
 * Declares a request object that is set up through chained setters, each returning RequestConfig,
 * and then driven by start, cancel and release.
 */
package com.renratec.download;

import android.content.Context;

public interface RequestConfig{
    RequestConfig setSettings(DownloadInfo info);
    RequestConfig addListener(int method, DownloadSettings settings);
    RequestConfig setContext(Context context);
    RequestConfig setTaskInfo(TaskInfo taskInfo);
    RequestConfig setNetworkSetting(StatusProvider provider);
    void start();
    void bindTask(long val);
    boolean removeListener(int option);
    void cancel();
    boolean isCancelled2();
    long getTimeout();
    void release();
}
