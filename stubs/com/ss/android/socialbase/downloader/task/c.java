// Download library internal (stand-in): the task runner. It runs one download task on the engine's executor:
// marks it started, asks the first response, learns the size, makes the task's one chunk, downloads it with
// DownloadRunnable (answering the runnable's store calls: progress, retries, errors) and ends the task as
// paused, canceled, failed or, through HeaderUtils.moveDownloadedFile, done.
package com.ss.android.socialbase.downloader.task;

import android.os.Handler;
import android.os.SystemClock;

import com.app.download.HeaderUtils;
import com.renratec.download.DownloadInfoDao;
import com.renratec.download.DownloadRunnable;
import com.renratec.download.DownloadStatusHandler;
import com.renratec.download.DownloadStore;
import com.renratec.download.DownloadTaskManager3;
import com.renratec.download.DownloadTaskRecord;
import com.renratec.download.ReadableResource;
import com.renratec.download.SdkContext;
import com.renratec.download.Store;
import com.renratec.download.TaskCallbackOne;
import com.ss.android.socialbase.downloader.b.k;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.e.e;
import com.ss.android.socialbase.downloader.e.g;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.b;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class c implements DownloadStore, Runnable {
    private static final int MAX_RETRIES = 3;

    /** When the runner was queued. */
    public static final class Queued {
        public volatile long queuedAt;

        public final void ֏() {
            queuedAt = SystemClock.uptimeMillis();
        }
    }

    public Future ֏;
    public final DownloadTaskRecord ؠ;
    public volatile c ހ;
    public final AtomicBoolean ށ = new AtomicBoolean();
    public volatile k ނ;
    public final Queued ރ = new Queued();

    private final DownloadInfo info;
    private final DownloadStatusHandler statusHandler;
    private final DownloadInfoDao dao;
    private volatile DownloadRunnable runnable;
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile a failure;
    private volatile boolean restart;
    private int retries;
    private Store errorResponse;

    public c(DownloadTaskRecord record, Handler handler) {
        this.ؠ = record;
        this.info = record.info;
        this.statusHandler = new DownloadStatusHandler(record, handler);
        this.dao = SdkContext.getDownloadInfoDao();
    }

    /** The task's download id. */
    public final int ށ() {
        return info != null ? info.getDownloadId() : 0;
    }

    /** Pauses the task: its chunk download stops, the task ends as paused. */
    public final void ֏() {
        paused = true;
        DownloadRunnable current = runnable;
        if (current != null) {
            current.pause();
        }
    }

    /** Cancels the task: its chunk download stops, the task ends as canceled. */
    public final void ؠ() {
        canceled = true;
        ހ();
    }

    /** Stops the chunk download at once. */
    public final void ހ() {
        DownloadRunnable current = runnable;
        if (current != null) {
            current.cancel();
        }
    }

    /** Ends a canceled runner: its future goes, the task manager forgets it. */
    public final void ނ() {
        Future future = ֏;
        if (future != null) {
            future.cancel(true);
        }
        ށ.set(false);
    }

    private boolean stopped() {
        return paused || canceled;
    }

    @Override
    public void run() {
        ށ.set(true);
        try {
            if (info == null) {
                return;
            }
            statusHandler.start();
            do {
                restart = false;
                failure = null;
                runOnce();
            } while (restart && !stopped() && retries++ < MAX_RETRIES);
            if (paused) {
                statusHandler.pause();
            } else if (canceled) {
                statusHandler.notifyStatus(-4);
            } else if (failure != null) {
                statusHandler.onError(failure);
            } else {
                HeaderUtils.moveDownloadedFile(info, new TaskCallbackOne(statusHandler));
            }
        } finally {
            ށ.set(false);
            DownloadTaskManager3 manager = SdkContext.getTaskManager();
            if (manager != null) {
                manager.removeRunner(this);
            }
        }
    }

    private void runOnce() {
        ReadableResource response = null;
        try {
            long offset = info.getDownloadedBytes();
            List<com.ss.android.socialbase.downloader.model.e> headers =
                    HeaderUtils.buildRequestHeaders(info.segments, info.eTag, offset, 0);
            response = SdkContext.fetch(info.forceDownload, info.getCurrentUrl(), headers);
            if (stopped()) {
                return;
            }
            if (response == null) {
                throw new a(1022, new IOException("no response"));
            }
            int code = response.count();
            if (!HeaderUtils.isPartialOrOkStatus(code)) {
                persist(response);
                throw new com.ss.android.socialbase.downloader.e.c(1002, code, "http status " + code);
            }
            if (code != 206) {
                offset = 0;
                info.setDownloadedBytes(0);
            }
            long length = HeaderUtils.getContentLength(response);
            long total = length > 0 ? offset + length : -1;
            statusHandler.onSizeReceived(total, response.load("ETag"), null);
            b chunk = new b(ށ(), 0, 0, offset, total > 0 ? total - 1 : 0, total > 0 ? total : 0);
            dao.insertInfo(chunk);
            DownloadRunnable current = new DownloadRunnable(chunk, ؠ, response, this);
            runnable = current;
            response = null;
            if (stopped()) {
                return;
            }
            current.run();
        } catch (a error) {
            failure = error;
        } catch (Throwable t) {
            failure = new a(1000, t);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    // ---- the chunk runnable's store ----

    @Override
    public final void persist(Store response) {
        errorResponse = response;
    }

    @Override
    public final void record(DownloadRunnable finished) {
        if (runnable == finished) {
            runnable = null;
        }
    }

    @Override
    public final b findTask(int index) {
        return null;
    }

    @Override
    public final g loadSegment(a error, long downloadedBytes) {
        if (stopped() || retries >= MAX_RETRIES) {
            failure = error;
            return g.֏;
        }
        retries++;
        info.setDownloadedBytes(info.getDownloadedBytes() - downloadedBytes);
        statusHandler.notifyFailed(error, false);
        return null;
    }

    @Override
    public final g readSegment(a error, long downloadedBytes) {
        return loadSegment(error, downloadedBytes);
    }

    @Override
    public final boolean deleteRecord(long bytes) throws e {
        info.setDownloadedBytes(info.getDownloadedBytes() + bytes);
        return statusHandler.checkProgress(true);
    }

    @Override
    public final void updateTask(a error, boolean expired) {
        info.setDownloadedBytes(0);
        restart = true;
    }

    @Override
    public final void clearSegments(a error) {
        restart = true;
    }

    @Override
    public final void deleteTask(a error) {
        failure = error;
    }

    @Override
    public final boolean hasTask(a error) {
        return !(error instanceof com.ss.android.socialbase.downloader.e.d)
                && (error.getCause() instanceof IOException || error.a == 1022);
    }
}
