package com.renratec.download;

import android.content.Context;

import com.app.download.HeaderUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Retries the tasks that failed, once a network is there: on the engine's own signal (a task got its
 * response) or on the system's.
 */
public final class RetryScheduler {
    private static final RetryScheduler INSTANCE = new RetryScheduler();
    private final Set<Integer> failedTasks = new LinkedHashSet<>();

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }

    public final void addFailedTask(DownloadInfo info) {
        if (info == null) {
            return;
        }
        synchronized (failedTasks) {
            failedTasks.add(info.getDownloadId());
        }
    }

    /** Retries every failed task while a network is connected, or always when forced. */
    public final void schedule(int reason, boolean force) {
        if (!force && !isConnected()) {
            return;
        }
        List<Integer> ids;
        synchronized (failedTasks) {
            ids = new ArrayList<>(failedTasks);
            failedTasks.clear();
        }
        for (Integer id : ids) {
            handleJob(id);
        }
    }

    /** Retries one task if it is still failed. */
    public final void handleJob(int downloadId) {
        DownloadInfo info = DownloadFacade2.getDownloadInfo(downloadId);
        if (info != null && info.getStatusCode() == -1) {
            DownloadFacade2.retryDownload(downloadId);
        }
    }

    private static boolean isConnected() {
        Context context = SdkContext.getContext();
        return context != null && HeaderUtils.isNetworkConnected(context);
    }
}
