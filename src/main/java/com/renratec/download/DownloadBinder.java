package com.renratec.download;

import android.app.Notification;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import com.app.download.HeaderUtils;

public class DownloadBinder extends IDownloadService.DownloadServiceStub {

    @Override
    public final DownloadInfo getTaskInfo(int id) {
        if (delegate == null) {
            return null;
        }
        return delegate.getTask(id);
    }

    @Override
    public final void cancelTask(int id) {
        if (delegate == null) {
            return;
        }
        delegate.cancelTask(id);
    }

    @Override
    public final void removeTask(int id) {
        if (delegate == null) {
            return;
        }
        delegate.pauseTask(id);
    }

    @Override
    public final void clearTasks() {
        if (delegate == null) {
            return;
        }
        delegate.pauseAll();
    }

    @Override
    public final void deleteTask(int id) {
        if (delegate == null) {
            return;
        }
        delegate.resumeTask(id);
    }

    @Override
    public final void resumeTask(int id) {
        if (delegate == null) {
            return;
        }
        delegate.startTask(id);
    }

    @Override
    public final void reset() {
        if (delegate == null) {
            return;
        }
        delegate.resetAll();
    }

    @Override
    public final boolean isIdle() {
        if (delegate == null) {
            return false;
        }
        return delegate.isEmpty();
    }

    @Override
    public final boolean isAlive() {
        if (delegate == null) {
            return false;
        }
        return delegate.hasPendingTasks();
    }

    @Override
    public final boolean isPaused() {
        if (delegate == null) {
            return false;
        }
        return delegate.isRunning();
    }

    @Override
    public final boolean isTaskRunning(int id) {
        if (delegate == null) {
            return false;
        }
        return delegate.isTaskPaused(id);
    }

    @Override
    public final boolean isTaskPaused(int id) {
        if (delegate == null) {
            return false;
        }
        return delegate.isTaskDownloaded(id);
    }

    @Override
    public final boolean isTaskDownloading(int id) {
        if (delegate == null) {
            return false;
        }
        return delegate.isCompleted(id);
    }

    @Override
    public final boolean isTaskWaiting(int id) {
        if (delegate == null) {
            return false;
        }
        return delegate.isTaskFailed(id);
    }

    @Override
    public final boolean hasTaskError(int id) {
        if (delegate == null) {
            return false;
        }
        return delegate.isTaskValid(id);
    }

    @Override
    public final int getTaskErrorCode(int id) {
        return DownloadController.getInstance().getCachedStatus(id);
    }

    @Override
    public final void setTaskEnabled(int id, boolean enabled) {
        DownloadController.getInstance().cacheStatus(id, enabled);
    }

    @Override
    public final void retryTask(int id) {
        if (delegate == null) {
            return;
        }
        delegate.stopTask(id);
    }

    @Override
    public final void clearTaskData(int id) {
        if (delegate == null) {
            return;
        }
        delegate.clearTask(id);
    }

    @Override
    public final boolean removeTaskItem(DownloadInfo task) {
        if (delegate == null) {
            return false;
        }
        return delegate.insertTask(task);
    }

    @Override
    public final int countTasks(String query, String orderBy) {
        if (delegate == null) {
            return 0;
        }
        return delegate.countTasks(query, orderBy);
    }

    @Override
    public final List<DownloadInfo> queryTasks(String query) {
        if (delegate == null) {
            return null;
        }
        return delegate.queryTasksByUrl(query);
    }

    @Override
    public final DownloadInfo findTask(String query, String orderBy) {
        if (delegate == null) {
            return null;
        }
        return delegate.findTask(query, orderBy);
    }

    @Override
    public final boolean addTaskIfAbsent(DownloadInfo task) {
        if (delegate == null) {
            return false;
        }
        return delegate.hasTask(task);
    }

    @Override
    public final long getTaskSize(int id) {
        if (delegate == null) {
            return 0L;
        }
        return delegate.getTotalBytes(id);
    }

    @Override
    public final void bindSegmentCallback(int segmentId, int taskId,
                                          TaskControl control, int processorIndex, boolean enabled) {
        if (delegate == null) {
            return;
        }
        DownloadStatusListener processor = AidlConverter.convert(control);
        h error = HeaderUtils.toStatusEnum(processorIndex);
        delegate.restoreSegment(segmentId, taskId, processor, error, enabled);
    }

    @Override
    public final void unbindSegmentCallback(int segmentId, int taskId,
                                            TaskControl control, int processorIndex, boolean enabled) {
        if (delegate == null) {
            return;
        }
        DownloadStatusListener processor = AidlConverter.convert(control);
        h error = HeaderUtils.toStatusEnum(processorIndex);
        delegate.addSegment(segmentId, taskId, processor, error, enabled);
    }

    @Override
    public final void showNotification(int notificationId, Notification notification) {
        if (delegate == null) {
            return;
        }
        delegate.setNotification(notificationId, notification);
    }

    @Override
    public final void updateProgress(int segmentId, int count) {
        if (delegate == null) {
            return;
        }
        delegate.setStatus(segmentId, count);
    }

    @Override
    public final void updateSegment(int segmentId, int index, int start, int end) {
        if (delegate == null) {
            return;
        }
        delegate.updateProgress(segmentId, index, start, end);
    }

    @Override
    public final void updateSegmentBytes(int segmentId, int processedBytes, int totalBytes,
                                         long startOffset) {
        if (delegate == null) {
            return;
        }
        delegate.updateChunk(segmentId, processedBytes, totalBytes, startOffset);
    }

    @Override
    public final void updateBytes(int segmentId, int taskId, long bytesWritten) {
        if (delegate == null) {
            return;
        }
        delegate.updateSegmentBytes(segmentId, taskId, bytesWritten);
    }

    @Override
    public final IRemoteDownloader getTaskCallback(int taskId) {
        if (delegate == null) {
            return null;
        }
        DownloadCallback downloader = delegate.getCallback(taskId);
        return AidlConverter.convert(downloader);
    }

    @Override
    public final void bindRemoteDownloader(int segmentId,
                                           IRemoteDownloader binder) {
        if (delegate == null) {
            return;
        }
        DownloadCallback queue = AidlConverter.convert(binder);
        delegate.setCallback(segmentId, queue);
    }

    @Override
    public final DownloadService getTaskHandler(int taskId) {
        if (delegate == null) {
            return null;
        }
        DownloadFilter executor = delegate.getFilter(taskId);
        return AidlConverter.convert(executor);
    }

    @Override
    public final UriProviderService getTaskWorker(int taskId) {
        if (delegate == null) {
            return null;
        }
        UriResolver worker = delegate.getUriResolver(taskId);
        return AidlConverter.convert(worker);
    }

    @Override
    public final void insertTaskChunks(int taskId, List<b> segments) {
        if (delegate == null) {
            return;
        }
        delegate.saveSegments(taskId, segments);
    }

    @Override
    public final void updateTaskChunks(int taskId, List<b> segments) {
        if (delegate == null) {
            return;
        }
        delegate.restoreSegments(taskId, segments);
    }

    @Override
    public final void setTaskUrls(List<String> urls) {
        if (delegate == null) {
            return;
        }
        delegate.removeTasks(urls);
    }

    @Override
    public final List<DownloadInfo> getTasksByHost(String host) {
        if (delegate == null) {
            return null;
        }
        return delegate.queryTasksByHost(host);
    }

    @Override
    public final List<DownloadInfo> getTasksByMime(String mimeType) {
        if (delegate == null) {
            return null;
        }
        return delegate.queryTasksByTag(mimeType);
    }

    @Override
    public final List<DownloadInfo> getTasksByKey(String key) {
        if (delegate == null) {
            return null;
        }
        return delegate.queryTasksByName(key);
    }

    @Override
    public final List<DownloadInfo> getTasksByDir(String sort) {
        if (delegate == null) {
            return null;
        }
        return delegate.queryTasksByPath(sort);
    }

    @Override
    public final int getTaskStatus(int id) {
        if (delegate == null) {
            return 0;
        }
        return delegate.getTaskStatus(id);
    }

    @Override
    public final void bindRemoteOps(IRemoteOps ops) {
        if (delegate == null) {
            return;
        }
        SizeListener processor = AidlConverter.convert(ops);
        delegate.addSizeListener(processor);
    }

    @Override
    public final void removeTask(IDownloadManager binder) {
        if (delegate == null) {
            return;
        }
        DownloadTaskRecord manager = AidlConverter.convert(binder);
        delegate.removeTask(manager);
    }

    @Override
    public final void setListener(b observer) {
        if (delegate == null) {
            return;
        }
        delegate.saveSegment(observer);
    }

    @Override
    public final void setTaskAutoRetry(int id, boolean enabled) {
        if (delegate == null) {
            return;
        }
        delegate.setTaskFlag(id, enabled);
    }

    @Override
    public final void setNotifyEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        delegate.setEnabled(enabled);
    }

    @Override
    public final List<b> getTaskChunks(int id) {
        if (delegate == null) {
            return null;
        }
        return delegate.getSegments(id);
    }

    @Override
    public final void setPaused(int id, boolean paused) {
        if (delegate == null) {
            return;
        }
        delegate.setFlag(id, paused);
    }

    @Override
    public final void restoreAll() {
        if (delegate == null) {
            return;
        }
        delegate.clearAll();
    }

    private static final String TAG = "Ψ";
    private final DownloadStore2 delegate;

    public DownloadBinder() {
        delegate = new DownloadFacade(true);
    }

}
