package com.renratec.download;

import android.annotation.SuppressLint;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.e.g;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.e;

import java.io.IOException;
import java.util.List;
import com.app.download.HeaderUtils;

public class DownloadRunnable implements Runnable {
    private static final String TAG = "\u0994";

    private b initialTask;
    private b currentTask;
    private final DownloadTaskRecord config;
    private DownloadInfo downloadInfo;
    public DownloadWorker worker;
    private final DownloadStore errorHandler;
    private DownloadInfoDao progressTracker;
    private ReadableResource response;
    private boolean hasResponse = false;

    private volatile boolean cancelled;
    private volatile boolean paused;

    public DownloadRunnable(b task, DownloadTaskRecord info, DownloadStore handler) {
        this.initialTask = task;
        this.config = info;
        if (info != null) {
            this.downloadInfo = info.info;
        }
        this.errorHandler = handler;
        this.progressTracker = SdkContext.getDownloadInfoDao();
        this.initialTask.֏(this);
    }

    public DownloadRunnable(b task, DownloadTaskRecord info, ReadableResource response, DownloadStore handler) {
        this(task, info, handler);
        this.response = response;
    }

    private void updateProgress(b task, long offset) {
        b parent = task.ؠ() ? task.ހ() : task;
        if (parent != null) {
            if (parent.ނ()) {
                progressTracker.updateBytes(parent.֏, parent.֏(), offset);
            }
            parent.֏(offset);
            progressTracker.updateChunk(parent.֏, parent.ނ, parent.֏(), offset);
        } else if (task.ؠ()) {
            progressTracker.updateBytes(task.֏, task.ނ, offset);
        }
    }

    private boolean downloadSegment(b task) {
        while (true) {
            b parent = null;
            if (task.ؠ() && task.ށ()) {
                b p = task.ހ();
                if (p != null && p.ނ == task.ނ) {
                    parent = p;
                }
            }
            if (parent != null && parent.ރ()) {
                return true;
            }
            long start = task.ކ();
            long end = task.ހ;
            long downloaded = task.ކ();
            if (parent != null) {
                downloaded = parent.ކ();
                start = parent.ކ();
                end = parent.ހ;
            }
            // 仅当异常来自 worker 的下载过程时为 true
            boolean downloading = false;
            try {
                try {
                    if (isStopped()) {
                        return false;
                    }
                    String url = downloadInfo.getCurrentUrl();
                    hasResponse = response != null;
                    task.ޅ = hasResponse;
                    try {
                        if (!hasResponse) {
                            List<e> headers = HeaderUtils.buildRequestHeaders(downloadInfo.segments, downloadInfo.eTag, start, end);
                            headers.add(new e(StringDecoder.decode(""), String.valueOf(task.ނ)));
                            response = SdkContext.fetch(downloadInfo.forceDownload, url, headers);
                        }
                    } catch (a de) {
                        throw de;
                    } catch (Throwable t) {
                        HeaderUtils.rethrowAsDownloadException(t, StringDecoder.decode(""));
                    } finally {
                        if (response != null && errorHandler != null) {
                            try {
                                int code = response.count();
                                if (code < 200 || code >= 300) {
                                    errorHandler.persist(response);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                    if (isStopped()) {
                        return false;
                    }
                    if (response == null) {
                        throw new a(1022, new IOException(StringDecoder.decode("")));
                    }
                    if (!hasResponse) {
                        try {
                            int status = response.count();
                            if (!HeaderUtils.isPartialOrOkStatus(status)) {
                                throw new a(1002, String.format(StringDecoder.decode(""), String.valueOf(status)));
                            }
                        } catch (a de) {
                            throw de;
                        } catch (Throwable ignore) {
                            HeaderUtils.rethrowAsDownloadException(ignore, StringDecoder.decode(""));
                        }
                    }
                    worker = new DownloadWorker(downloadInfo, response, task, errorHandler);
                    if (parent != null) {
                        long chunkLen = parent.ؠ(false);
                        if (end != 0L && end >= start) {
                            chunkLen = end - start + 1L;
                        }
                        long parentStart = parent.ކ();
                        long parentEnd = parent.ހ;
                        worker.currentOffset = parentStart;
                        worker.startOffset = parentStart;
                        worker.totalLength = parentEnd;
                        worker.rangeEnd = chunkLen;
                    }
                    downloading = true;
                    worker.download();
                    return true;
                } catch (a de) {
                    if (isStopped()) {
                        return true;
                    }
                    if (HeaderUtils.isRangeNotSatisfiedError(de)) {
                        errorHandler.updateTask(de, false);
                        return false;
                    }
                    if (errorHandler.hasTask(de)) {
                        if (HeaderUtils.isExpiredError(de)) {
                            errorHandler.updateTask(de, true);
                            return false;
                        }
                        long offset = 0L;
                        if (downloading) {
                            if (this.worker != null) {
                                if (!FeatureFlags.isEnabled(32)) {
                                    offset = this.worker.currentOffset - downloaded;
                                    updateProgress(task, downloaded);
                                } else if (this.worker.currentOffset - this.worker.lastSavedOffset > 0) {
                                    offset = this.worker.currentOffset - this.worker.lastSavedOffset;
                                    updateProgress(task, this.worker.lastSavedOffset);
                                } else if (this.worker.currentOffset - this.worker.lastSavedOffset < 0) {
                                    offset = 0;
                                }
                            } else {
                                errorHandler.deleteTask(de);
                                return false;
                            }
                        }
                        g status = FeatureFlags.isEnabled(16) ? errorHandler.readSegment(de, offset) : errorHandler.loadSegment(de, offset);
                        if (status == g.֏) {
                            return false;
                        }
                        task.ޅ = false;
                        releaseResponse();
                        continue;
                    } else if (downloadInfo.notificationEnabled && !downloadInfo.ྉ && downloadInfo.chunkCount > 1 && HeaderUtils.shouldRetryWithRange(de, downloadInfo)) {
                        errorHandler.clearSegments(de);
                        return false;
                    } else {
                        errorHandler.deleteTask(de);
                        return false;
                    }
                } catch (Throwable t) {
                    if (isStopped()) {
                        return true;
                    }
                    try {
                        HeaderUtils.rethrowAsDownloadException(t, StringDecoder.decode(""));
                    } catch (a de) {
                        errorHandler.deleteTask(de);
                    }
                    return false;
                }
            } finally {
                releaseResponse();
            }
        }
    }

    private void releaseResponse() {
        if (response != null) {
            response.close();
            response = null;
        }
    }

    private boolean isStopped() {
        return this.cancelled || this.paused;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        currentTask = initialTask;
        try {
            while (true) {
                currentTask.֏(this);
                boolean success = downloadSegment(currentTask);
                currentTask.֏(false);
                if (!success || isStopped()) {
                    return;
                }
                currentTask = errorHandler.findTask(currentTask.ނ);
                if (isStopped() || currentTask == null) {
                    return;
                }
                try {
                    Thread.sleep(50);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } finally {
            b t = currentTask;
            if (t != null) {
                t.֏(false);
            }
            releaseResponse();
            errorHandler.record(this);
        }
    }

    public final void cancel() {
        this.cancelled = true;
        if (this.worker != null) {
            this.worker.cancel();
        }
    }

    public final void pause() {
        this.paused = true;
        if (this.worker != null) {
            this.worker.finish();
        }
    }
}
