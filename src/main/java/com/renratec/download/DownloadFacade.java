/*
 * Implements DownloadStore2 by forwarding calls to three collaborators that the constructor
 * fetches once from SdkContext: a task manager for task state and listeners, a DAO for stored task
 * records and segment lists, and a notifier chosen by the compat flag. Most methods are a single
 * forwarding call, and a few go straight to SdkContext or the DownloadController singleton. Calls
 * to the task manager and notifier are skipped when those are null, giving a no-op, null, false or
 * zero. DAO calls are null-checked only in the three list queries and in getTotalBytes.
 */
package com.renratec.download;

import android.app.Notification;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import com.app.download.HeaderUtils;

public final class DownloadFacade implements DownloadStore2 {

    private final DownloadTaskManager3 taskManager;
    private final DownloadInfoDao dbHelper;
    /**
     * The constructor reads this once from AppConfig, with a default of false. Because the field
     * is final, later changes to that setting never reach this instance. While it is false,
     * hasPendingTasks is false.
     */
    private final boolean reportEnabled;
    private final Notifier notifier;

    public DownloadFacade() { this(false); }

    public DownloadFacade(boolean isCompat) {
        taskManager = SdkContext.getTaskManager();
        dbHelper = SdkContext.getDownloadInfoDao();
        // The no-argument constructor passes false, so only the compat constructor gets
        // SdkContext's compat notifier. Every notification, task submission and enable call below
        // goes to whichever notifier was picked here.
        notifier = isCompat ? SdkContext.getNotifierCompat() : SdkContext.getNotifier();
        reportEnabled = AppConfig.getEmpty().getBoolean(StringDecoder.decode(""), false);
    }

    @Override
    public final void startTask(int taskId) {
        if (taskManager != null) taskManager.markPausedByUser(taskId);
    }

    @Override
    public final void stopTask(int taskId) { if (taskManager != null) taskManager.retryTask(taskId); }
    @Override
    public final void pauseTask(int taskId) { TraceLog.trace(String.valueOf(taskId)); }
    @Override
    public final void cancelTask(int taskId) {
        if (taskManager != null) taskManager.cancelTask(taskId, false);
    }

    @Override
    public final boolean hasTask(DownloadInfo info) {
        return dbHelper.insertTask(info);
    }

    @Override
    public final DownloadInfo getTask(int taskId) {
        return taskManager != null ? taskManager.getDownloadInfo(taskId) : null;
    }

    @Override
    public final boolean isTaskPaused(int item) {
        return dbHelper.isCompleted(item);
    }

    @Override
    public final void saveSegment(b segment) { dbHelper.insertInfo(segment); }
    @Override
    public final void saveSegments(int taskId, List<b> segments) { dbHelper.appendSegments(taskId, segments); }

    @Override
    public final List<b> getSegments(int taskId) {
        return dbHelper.getSegments(taskId);
    }

    @Override
    public final boolean isTaskFailed(int taskId) {
        return dbHelper.isPaused(taskId);
    }

    @Override
    public final void resumeTask(int taskId) { if (taskManager != null) taskManager.resumeTask(taskId); }
    @Override
    public final void pauseAll() {
        if (taskManager != null) taskManager.pauseAllTasks();
    }
    @Override
    public final void clearAll() { dbHelper.clearAll(); }
    @Override
    public final void resetAll() {}

    // The store of this process is ready once made.
    @Override
    public final void apply() {}

    @Override
    public final void removeTasks(List<String> keys) {
        if (taskManager != null) taskManager.resumeTasksForUrls(keys);
    }

    @Override
    public final boolean isRunning() { return dbHelper.hasPending(); }

    @Override
    public final boolean insertTask(DownloadInfo info) {
        if (info == null) return false;
        // HeaderUtils decides from the status code, save path and file name. Its verdict is
        // returned unchanged, and only a true verdict can go on to set the task's flag.
        boolean isValid = HeaderUtils.isRecoverableMissing(info.getStatusCode(), info.savePath, info.fileName);
        if (isValid) {
            // With this feature flag on, a task judged true is passed to setFlag(id, true), which
            // reaches the task manager's setStatusFlag. With no task manager this step does
            // nothing.
            if (FeatureFlags.isEnabled(33554432)) setFlag(info.getDownloadId(), true);
        }
        return isValid;
    }

    /**
     * This goes to the DownloadController singleton rather than the task manager, so it runs even
     * without a task manager. getRetryCount reads from the same singleton.
     */
    @Override
    public final void setRetryFlag(int id, boolean nothing) { DownloadController.getInstance().setStatusAndNotify(id, nothing); }

    @Override
    public final List<DownloadInfo> queryTasksByUrl(String url) {
        return taskManager != null ? taskManager.getActiveTasksByUrl(url) : null;
    }

    @Override
    public final void clearTask(int item) { if (taskManager != null) taskManager.pauseTask(item); }

    @Override
    public final void setTaskFlag(int itemId, boolean value) {
        if (taskManager != null) taskManager.stopTask(itemId, value);
    }

    @Override
    public final void setStatus(int value, int downloadId) {
        // The listener collection is fetched twice: once for the null check and once to iterate.
        // Null entries are skipped. Each listener gets the download id first and the value second,
        // the reverse of this method's parameter order.
        if (SdkContext.getSizeListeners() != null) {
            for (SizeListener listener : SdkContext.getSizeListeners()) {
                if (listener != null) listener.onSizeChanged(downloadId, value);
            }
        }
    }

    @Override
    public final void updateProgress(int itemId, int key, int value, int segmentIndex) { dbHelper.updateStatus(itemId, key, value, segmentIndex); }
    @Override
    public final void updateChunk(int itemId, int startIndex, int endIndex, long startOffset) { dbHelper.updateChunk(itemId, startIndex, endIndex, startOffset); }
    @Override
    public final void updateSegmentBytes(int itemId, int startIndex, long startOffset) { dbHelper.updateBytes(itemId, startIndex, startOffset); }
    @Override
    public final void restoreSegment(int key, int id, DownloadStatusListener statusListener, h taskListener, boolean isAlive) {
        if (taskManager != null) taskManager.addListener(key, id, statusListener, taskListener, isAlive);
    }

    @Override
    public final boolean isEmpty() {
        return SdkContext.isInitialized();
    }

    @Override
    public final void setNotification(int downloadId, Notification notification) {
        if (notifier != null) notifier.showNotification(downloadId, notification);
    }

    @Override
    public final int countTasks(String cacheKey, String url) { return SdkContext.compare(cacheKey, url); }
    @Override
    public final void addSizeListener(SizeListener listener) { SdkContext.addSizeListener(listener); }

    @Override
    public final boolean hasPendingTasks() {
        return reportEnabled && notifier != null && notifier.canNotify();
    }

    @Override
    public final int getRetryCount(int id) { return DownloadController.getInstance().getStatus(id); }

    @Override
    public final boolean isCompleted(int downloadId) {
        return taskManager != null && taskManager.canResumeTask(downloadId);
    }

    @Override
    public final boolean isTaskDownloaded(int id) {
        return taskManager != null && taskManager.hasTask(id);
    }

    @Override
    public final DownloadCallback getCallback(int item) {
        return taskManager != null ? taskManager.getTaskExtra(item) : null;
    }

    /**
     * SdkContext.compare turns the tag and URL into an id, which is the same value countTasks
     * returns. A null task manager or an unknown id gives null.
     */
    @Override
    public final DownloadInfo findTask(String tag, String url) { return getTask(SdkContext.compare(tag, url)); }
    @Override
    public final void setCallback(int taskId, DownloadCallback callback) {
        if (taskManager != null) {
            // The lookup and the write both happen while holding the activeTasks map's monitor, so
            // other code that locks the same map cannot run between them.
            synchronized (taskManager.activeTasks) {
                DownloadTaskRecord record = taskManager.activeTasks.get(taskId);
                // An id with no active record is ignored, and the callback is not kept anywhere
                // else.
                if (record != null) record.fileRecord = callback;
            }
        }
    }

    @Override
    public final boolean isEnabled() { return notifier != null && notifier.isNotifying(); }

    @Override
    public final boolean isTaskValid(int item) { return taskManager != null && taskManager.tryResumeTask(item); }

    @Override
    public final List<DownloadInfo> queryTasksByPath(String url) { return dbHelper != null ? dbHelper.listTasksByGroup(url) : null; }

    @Override
    public final List<DownloadInfo> queryTasksByHost(String url) { return dbHelper != null ? dbHelper.listTasksByUrl(url) : null; }

    @Override
    public final List<DownloadInfo> queryTasksByName(String url) { return dbHelper != null ? dbHelper.listTasksByName(url) : null; }

    @Override
    public final DownloadFilter getFilter(int item) {
        // A missing task manager also leaves policy null, which likewise yields the SDK default.
        DownloadFilter policy = taskManager != null ? taskManager.getTaskInfo(item) : null;
        // Falls back to the SDK-wide default when the task has none
        return policy == null ? SdkContext.getDownloadFilter() : policy;
    }

    @Override
    public final UriResolver getUriResolver(int item) { return taskManager != null ? taskManager.getTaskConfig(item) : null; }
    @Override
    public final void removeTask(DownloadTaskRecord download) {
        if (notifier != null) {
            notifier.removeTask(download);
        }
    }
    @Override
    public final void removeTaskItem(DownloadInfo task) { dbHelper.updateTask(task); }
    @Override
    public final void saveTask(DownloadTaskRecord download) {
        if (notifier != null) {
            notifier.submitTask(download);
        } else if (download != null) {
            // With no notifier the record is not submitted. Instead the failure is reported with
            // code 1003 and the record's status code, or 0 when it has no info. A null record with
            // no notifier does nothing at all.
            DownloadReporter2.reportError(download.saveDir, download.info, new a(1003, StringDecoder.decode("")), download.info != null ? download.info.getStatusCode() : 0);
        }
    }
    @Override
    public final void addSegment(int key, int id, DownloadStatusListener downloadStatusListener, h downloadProgressListener, boolean unlockWakeLock) {
        if (taskManager != null)
            taskManager.removeListener(key, id, downloadStatusListener, downloadProgressListener, unlockWakeLock);
    }
    @Override
    public final void setEnabled(boolean enable) { if (notifier != null) notifier.setNotifyEnabled(enable); }
    @Override
    public final void restoreSegments(int taskId, List<b> segments) { dbHelper.updateSegments(taskId, segments); }

    @Override
    public final int getTaskStatus(int id) {
        // The result is 0 both when there is no task manager and when it knows no such id. Callers
        // cannot tell either case from a task whose status code really is 0.
        if (taskManager == null) return 0;
        DownloadInfo downloadInfo = taskManager.getDownloadInfo(id);
        if (downloadInfo == null) return 0;
        return downloadInfo.getStatusCode();
    }

    @Override
    public final List<DownloadInfo> queryTasksByTag(String url) { return taskManager != null ? taskManager.getTasksByUrl(url) : null; }

    @Override
    public final long getTotalBytes(int taskId) {
        if (dbHelper == null) return 0;
        DownloadInfo info = dbHelper.queryById(taskId);
        if (info == null) return 0;
        // Tasks with chunkCount 0 or 1 report the record's own downloaded-byte count. Tasks with
        // more chunks are summed from their stored segments.
        int segmentCount = info.chunkCount;
        if (segmentCount <= 1) {
            return info.getDownloadedBytes();
        } else {
            List<b> segmentList = dbHelper.getSegments(taskId);
            // The stored list must match chunkCount exactly. With chunkCount 3, three segments are
            // summed by HeaderUtils.sumTaskLength, but two segments or none give 0 rather than a
            // partial total.
            if (segmentList == null || segmentList.size() != segmentCount) {
                return 0;
            } else {
                return HeaderUtils.sumTaskLength(segmentList);
            }
        }
    }

    @Override
    public final void setFlag(int downloadId, boolean isPaused) {
        if (taskManager != null) taskManager.setStatusFlag(downloadId, isPaused);
    }
}
