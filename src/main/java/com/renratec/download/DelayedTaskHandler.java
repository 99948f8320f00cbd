package com.renratec.download;

import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Opening an ad's deep link before its download: whether it may be tried, and the delay after which the
 * download goes on (DownloadController2's message 4).
 */
final class DelayedTaskHandler {
    private static final DelayedTaskHandler INSTANCE = new DelayedTaskHandler();
    /** Hears the same message as the controller; nothing sets one. */
    Handler handler;

    static DelayedTaskHandler getInstance() {
        return INSTANCE;
    }

    /** The ad carries a deep link. */
    static boolean canResume(TaskInfo model) {
        return model != null && model.getListener() != null && !TextUtils.isEmpty(model.getListener().value);
    }

    /** No download of the ad has started yet. */
    static boolean canResumeTask(DownloadInfo task) {
        return task == null || task.getStatusCode() == 0;
    }

    static long getDelayMillis() {
        return ServiceLocator.getSettings().optLong("deep_link_delay_ms", 1000L);
    }
}
