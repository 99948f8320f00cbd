package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Reports a task's states and errors: to its monitor (the task's {@link DataProvider}, which may name the
 * states it wants through {@link IntArrayProvider}) and to a listener that waits for the task.
 */
public final class DownloadReporter2 {
    private static final String TAG = "DownloadReporter2";

    private static boolean wants(DataProvider monitor, int status) {
        if (!(monitor instanceof IntArrayProvider)) {
            return true;
        }
        int[] states = ((IntArrayProvider) monitor).getIntArray();
        if (states == null) {
            return true;
        }
        for (int state : states) {
            if (state == status) {
                return true;
            }
        }
        return false;
    }

    public static void report(DataProvider monitor, DownloadInfo info, a error, int status) {
        if (monitor == null || info == null || !wants(monitor, status)) {
            return;
        }
        TraceLog.info(TAG, info.getDownloadId() + " " + status + (error != null ? " " + error.getMessage() : ""));
    }

    public static void reportError(DataProvider monitor, DownloadInfo info, a error, int status) {
        if (info == null) {
            return;
        }
        TraceLog.warn(TAG, info.getDownloadId() + " " + status + (error != null ? " " + error.getMessage() : ""));
        report(monitor, info, error, status);
    }

    public static void reportFailure(DownloadStatusListener listener, DownloadInfo info, a error, int status) {
        if (listener == null || info == null) {
            return;
        }
        listener.onDownloadError(info, error);
    }
}
