package com.renratec.download;

import android.content.Context;

public interface RequestConfig{
    RequestConfig with(DownloadInfo info);
    RequestConfig with(int method, DownloadSettings settings);
    RequestConfig with(Context context);
    RequestConfig with(TaskInfo taskInfo);
    RequestConfig with(StatusProvider provider);
    void start();
    void setTimeout(long val);
    boolean hasOption(int option);
    void cancel();
    boolean isCancelled2();
    long getTimeout();
    void release();
}
