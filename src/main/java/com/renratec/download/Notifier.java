package com.renratec.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The dispatcher's in-memory copy of the download store: the models by download id ({@link #tasks}) and
 * their chunks ({@link #pending}), loaded from the store at start and changed with the same states that
 * {@link SqliteDownloadStore} writes. The engine's store of this process ({@link DownloadFacade}) also hands
 * its tasks here: this process runs them on its own task manager and shows their notifications while
 * notifying is on.
 */
public final class Notifier implements DownloadInfoDao {
    public final SparseArray<DownloadInfo> tasks = new SparseArray<>();
    public final SparseArray<List<b>> pending = new SparseArray<>();

    @Override
    public final DownloadInfo queryById(int downloadId) {
        synchronized (tasks) {
            return tasks.get(downloadId);
        }
    }

    private DownloadInfo setStatus(int downloadId, int status) {
        DownloadInfo info = queryById(downloadId);
        if (info != null) {
            info.setStatusCode(status);
        }
        return info;
    }

    private DownloadInfo setStatus(int downloadId, int status, long downloadedBytes) {
        DownloadInfo info = setStatus(downloadId, status);
        if (info != null) {
            info.setDownloadedBytes(downloadedBytes);
        }
        return info;
    }

    @Override
    public final DownloadInfo getRunningTask(int downloadId) { return setStatus(downloadId, 1); }

    @Override
    public final DownloadInfo getTaskByDetails(int downloadId, long totalBytes, String eTag, String name) {
        DownloadInfo info = setStatus(downloadId, 3);
        if (info != null) {
            info.totalBytes = totalBytes;
            info.eTag = eTag;
            if (!TextUtils.isEmpty(name)) {
                info.fileName = name;
            }
        }
        return info;
    }

    @Override
    public final DownloadInfo getTaskBySize(int downloadId, long downloadedBytes) { return setStatus(downloadId, 4, downloadedBytes); }

    @Override
    public final DownloadInfo getFirstTask(int downloadId) { return setStatus(downloadId, 5); }

    @Override
    public final DownloadInfo getTaskByKey(int downloadId, long downloadedBytes) { return setStatus(downloadId, -1, downloadedBytes); }

    @Override
    public final DownloadInfo getTaskByOffset(int downloadId, long downloadedBytes) { return setStatus(downloadId, -2, downloadedBytes); }

    @Override
    public final DownloadInfo getTaskByRange(int downloadId, long totalBytes) { return setStatus(downloadId, -3, totalBytes); }

    @Override
    public final DownloadInfo getFailedTask(int downloadId) { return setStatus(downloadId, -7); }

    @Override
    public final DownloadInfo getTaskByPair(int downloadId, int status) { return setStatus(downloadId, status); }

    @Override
    public final DownloadInfo getLatestTask(int downloadId) { return queryById(downloadId); }

    /** Deletes the task and its chunks, as {@link SqliteDownloadStore#isCompleted} does. */
    @Override
    public final boolean isCompleted(int downloadId) {
        isPaused(downloadId);
        removeTask(downloadId);
        return true;
    }

    /** Deletes the task's model, as {@link SqliteDownloadStore#isPaused} does. */
    @Override
    public final boolean isPaused(int downloadId) {
        synchronized (tasks) {
            tasks.remove(downloadId);
        }
        return true;
    }

    @Override
    public final boolean insertTask(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        synchronized (tasks) {
            tasks.put(info.getDownloadId(), info);
        }
        return true;
    }

    /** Deletes the task's chunks, as {@link SqliteDownloadStore#removeTask} does. */
    @Override
    public final void removeTask(int downloadId) {
        synchronized (pending) {
            pending.remove(downloadId);
        }
    }

    @Override
    public final void clearAll() {
        synchronized (tasks) {
            tasks.clear();
        }
        synchronized (pending) {
            pending.clear();
        }
    }

    @Override
    public final List<b> getSegments(int downloadId) {
        synchronized (pending) {
            return pending.get(downloadId);
        }
    }

    @Override
    public final void insertInfo(b chunk) {
        synchronized (pending) {
            List<b> chunks = pending.get(chunk.֏);
            if (chunks == null) {
                chunks = new ArrayList<>();
                pending.put(chunk.֏, chunks);
            }
            chunks.add(chunk);
        }
    }

    @Override
    public final void appendSegments(int downloadId, List<b> chunks) {
        synchronized (pending) {
            pending.remove(downloadId);
            for (b chunk : chunks) {
                insertInfo(chunk);
            }
        }
    }

    @Override
    public final void updateBytes(int downloadId, int chunkIndex, long offset) {
        updateChunk(downloadId, chunkIndex, -1, offset);
    }

    @Override
    public final boolean isEmpty() {
        synchronized (tasks) {
            return tasks.size() == 0;
        }
    }

    @Override
    public final boolean hasPending() {
        return false;
    }

    @Override
    public final void updateTask(DownloadInfo info) {
        insertTask(info);
    }

    @Override
    public final void updateInfo(b chunk) {
        updateChunk(chunk.֏, chunk.ނ, chunk.֏(), chunk.ކ());
    }

    @Override
    public final void updateStatus(int downloadId, int chunkIndex, int hostIndex, int offset) {
        updateChunk(downloadId, chunkIndex, hostIndex, offset);
    }

    /** Moves a chunk (host index -1) or the sub-chunk of a host chunk to an offset. */
    @Override
    public final void updateChunk(int downloadId, int chunkIndex, int hostIndex, long offset) {
        List<b> chunks = getSegments(downloadId);
        if (chunks == null) {
            return;
        }
        synchronized (pending) {
            for (b chunk : chunks) {
                if (hostIndex < 0 && chunk.ނ == chunkIndex) {
                    chunk.֏(offset);
                    return;
                }
                if (hostIndex >= 0 && chunk.ނ == hostIndex && chunk.ރ != null) {
                    for (b sub : chunk.ރ) {
                        if (sub.ނ == chunkIndex) {
                            sub.֏(offset);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void updateSegments(int downloadId, List<b> chunks) {
        appendSegments(downloadId, chunks);
    }

    private List<DownloadInfo> find(String value, int field) {
        List<DownloadInfo> result = new ArrayList<>();
        if (value == null) {
            return result;
        }
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadInfo info = tasks.valueAt(i);
                String key = field == 0 ? info.baseUrl : field == 1 ? info.fileName : field == 2 ? info.mimeType : info.savePath;
                if (value.equals(key)) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    @Override
    public final List<DownloadInfo> listTasksByUrl(String url) { return find(url, 0); }
    @Override
    public final List<DownloadInfo> listTasksByName(String name) { return find(name, 1); }
    @Override
    public final List<DownloadInfo> listTasksByTag(String mimeType) { return find(mimeType, 2); }
    @Override
    public final List<DownloadInfo> listTasksByGroup(String path) { return find(path, 3); }

    // ---- the tasks of this process's engine ----

    private volatile boolean notifyEnabled = true;

    public final void submitTask(DownloadTaskRecord record) {
        DownloadTaskManager3 manager = SdkContext.getTaskManager();
        if (manager != null && record != null) {
            manager.submitTask(record);
        }
    }

    /** A task handed here runs at once, so none waits here to be taken back. */
    public final void removeTask(DownloadTaskRecord record) {
    }

    public final boolean isNotifying() {
        return notifyEnabled;
    }

    public final void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
        if (!enabled) {
            NotificationManager manager = notificationManager();
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }

    public final boolean canNotify() {
        NotificationManager manager = notificationManager();
        return notifyEnabled && manager != null
                && (android.os.Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled());
    }

    public final void showNotification(int id, Notification notification) {
        NotificationManager manager = notificationManager();
        if (notifyEnabled && manager != null && notification != null) {
            manager.notify(id, notification);
        }
    }

    private static NotificationManager notificationManager() {
        Context context = SdkContext.getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
