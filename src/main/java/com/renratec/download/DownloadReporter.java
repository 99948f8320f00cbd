package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Records what the download side did for an ad's task: a storage clean's outcome goes to the event log
 * ({@link EventReporter}); a finished download is kept in {@link PendingTaskStore}, by its download id,
 * with its ad id, package, title, url and file, until its app is installed.
 */
public final class DownloadReporter {
    private static final DownloadReporter INSTANCE = new DownloadReporter();

    public static DownloadReporter init() {
        return INSTANCE;
    }

    public static void report(DownloadInfo info, long spaceBefore, long spaceAfter, long targetSpace,
                              long cleanTime, long pauseTime, boolean enough) {
        StoredResponse model = DownloadTaskCache.Holder.getInstance().find(info);
        if (model == null) {
            return;
        }
        EventReporter.report("clean", EventReporter.values(new String[]{"spaceBefore", "spaceAfter", "targetSpace",
                "cleanTime", "pauseTime", "enough"}, spaceBefore, spaceAfter, targetSpace, cleanTime, pauseTime,
                enough ? 1 : 0), model);
    }

    public static void handleCompleted(DownloadInfo info, StoredResponse model) {
        if (info == null || model == null) {
            return;
        }
        PendingTaskStore.getInstance().savePending(model.startTime, info.getDownloadId(), System.currentTimeMillis(),
                model.path, model.host, model.contentType, info.getTargetFilePath());
    }
}
