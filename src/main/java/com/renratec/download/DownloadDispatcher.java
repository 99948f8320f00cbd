package com.renratec.download;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.d;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import com.app.download.HeaderUtils;

public final class DownloadDispatcher implements DownloadInfoDao {

    public final Notifier notifier;
    public TaskListCallback delegate;
    volatile boolean initialized;
    private volatile boolean recovered;
    private WeakMessageHandler.MessageListener handlerCallback;
    private WeakMessageHandler mainHandler;

    public DownloadDispatcher() {
        this.notifier = new Notifier();
        this.handlerCallback = new WeakMessageHandler.MessageListener() {
            @Override
            public final void handleMessage(Message message) {
                if (message.what == 1) {
                    SdkContext.getNetworkExecutor().execute(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                DeviceSecurityUtils.check();
                                recoverTasks();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        };
        this.mainHandler = null;
        TaskListCallback store;
        if (AppConfig.getEmpty().getBoolean(StringDecoder.decode(""), false)) {
            if (HeaderUtils.isMainProcess()) {
                store = new SqliteDownloadStore();
            } else {
                DownloadCacheConnection proxy = new DownloadCacheConnection();
                store = proxy;
                proxy.listener = new DownloadCacheConnection.DisconnectListener() {
                    @Override
                    public final void onDisconnect() {
                        delegate = new SqliteDownloadStore();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                };
            }
        } else {
            store = new SqliteDownloadStore();
        }
        this.delegate = store;
        this.initialized = false;
        this.mainHandler = new WeakMessageHandler(Looper.getMainLooper(), this.handlerCallback);
        SdkContext.clearMarkers(d.ؠ);
        this.delegate.onTasksLoaded(this.notifier.tasks, this.notifier.pending, new Releasable() {
            @Override
            public final void release() {
                synchronized (DownloadDispatcher.this) {
                    initialized = true;
                    DownloadDispatcher.this.notifyAll();
                }
                DownloadDispatcher.this.scheduleRecovery();
                SdkContext.clearMarkers(d.ހ);
            }
        });
    }

    private void dispatchTask(DownloadInfo info, boolean useProxy) {
        if (info == null) {
            return;
        }
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.insertTask(info);
        } else if (!useProxy) {
        } else {
            DownloadStore2 proxy = ProxyFactory.getProxy(true);
            if (proxy != null) {
                proxy.hasTask(info);
            } else {
                this.delegate.insertTask(info);
            }
        }
    }

    @Override
    public final DownloadInfo getTaskByPair(int ownerId, int groupId) {
        DownloadInfo info = this.notifier.getTaskByPair(ownerId, groupId);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo getTaskBySize(int ownerId, long sessionId) {
        DownloadInfo info = this.notifier.getTaskBySize(ownerId, sessionId);
        dispatchTask(info, false);
        return info;
    }

    @Override
    public final DownloadInfo getTaskByDetails(int ownerId, long sessionId, String name, String dir) {
        DownloadInfo info = this.notifier.getTaskByDetails(ownerId, sessionId, name, dir);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final List<DownloadInfo> listTasksByName(String name) {
        return this.notifier.listTasksByName(name);
    }

    public final void scheduleRecovery() {
        long delay;
        if (AppConfig.getEmpty().getBoolean(StringDecoder.decode(""), false)) {
            delay = 4000;
        } else if (Build.VERSION.SDK_INT >= 23) {
            delay = 1000;
        } else {
            delay = 5000;
        }
        Message message = this.mainHandler.obtainMessage(1);
        this.mainHandler.sendMessageDelayed(message, delay);
    }

    @Override
    public final void updateStatus(int segmentKey, int part, int position, int value) {
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateStatus(segmentKey, part, position, value);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateProgress(segmentKey, part, position, value);
        } else {
            this.delegate.updateStatus(segmentKey, part, position, value);
        }
    }

    @Override
    public final void updateChunk(int segmentKey, int part, int position, long value) {
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateChunk(segmentKey, part, position, value);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateChunk(segmentKey, part, position, value);
        } else {
            this.delegate.updateChunk(segmentKey, part, position, value);
        }
    }

    @Override
    public final void updateBytes(int chunkKey, int part, long value) {
        this.notifier.updateBytes(chunkKey, part, value);
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateBytes(chunkKey, part, value);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateSegmentBytes(chunkKey, part, value);
        } else {
            this.delegate.updateBytes(chunkKey, part, value);
        }
    }

    @Override
    public final void appendSegments(int segmentKey, List<b> segments) {
        if (segments == null || segments.size() == 0) {
            return;
        }
        this.notifier.appendSegments(segmentKey, segments);
        if (!HeaderUtils.isRemoteProcess()) {
            return;
        }
        this.delegate.updateSegments(segmentKey, segments);
    }

    @Override
    public final void insertInfo(b segment) {
        this.notifier.insertInfo(segment);
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.insertInfo(segment);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.saveSegment(segment);
        } else {
            this.delegate.insertInfo(segment);
        }
    }

    @Override
    public final boolean insertTask(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean removed = this.notifier.insertTask(info);
        dispatchTask(info, true);
        return removed;
    }

    @Override
    public final DownloadInfo queryById(int id) {
        return this.notifier.queryById(id);
    }

    @Override
    public final DownloadInfo getTaskByKey(int groupId, long sessionId) {
        DownloadInfo info = this.notifier.getTaskByKey(groupId, sessionId);
        updateSegments(groupId, null);
        return info;
    }

    @Override
    public final List<DownloadInfo> listTasksByUrl(String path) {
        return this.notifier.listTasksByUrl(path);
    }

    @Override
    public final void clearAll() {
        try {
            this.notifier.clearAll();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.clearAll();
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.pauseAll();
        } else {
            this.delegate.clearAll();
        }
    }

    @Override
    public final void updateSegments(int taskId, List<b> segments) {
        try {
            DownloadInfo info = this.notifier.queryById(taskId);
            insertTask(info);
            if (segments == null) {
                segments = this.notifier.getSegments(taskId);
            }
            if (HeaderUtils.isServiceAvailable()) {
                DownloadStore2 proxy = ProxyFactory.getProxy(true);
                if (proxy != null) {
                    proxy.restoreSegments(taskId, segments);
                } else {
                    this.delegate.updateSegments(taskId, segments);
                }
            } else {
                this.delegate.updateSegments(taskId, segments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateInfo(b segment) {
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.insertInfo(segment);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.saveSegment(segment);
        } else {
            this.delegate.insertInfo(segment);
        }
    }

    @Override
    public final void updateTask(DownloadInfo info) {
        if (info == null) {
            return;
        }
        this.notifier.insertTask(info);
    }

    @Override
    public final DownloadInfo getTaskByRange(int taskId, long sessionId) {
        DownloadInfo info = this.notifier.getTaskByRange(taskId, sessionId);
        updateSegments(taskId, null);
        return info;
    }

    @Override
    public final List<b> getSegments(int id) {
        return this.notifier.getSegments(id);
    }

    @Override
    public final List<DownloadInfo> listTasksByTag(String tag) {
        return this.notifier.listTasksByTag(tag);
    }

    @Override
    public final boolean hasPending() {
        return this.initialized;
    }

    @Override
    public final DownloadInfo getTaskByOffset(int taskId, long sessionId) {
        DownloadInfo info = this.notifier.getTaskByOffset(taskId, sessionId);
        updateSegments(taskId, null);
        return info;
    }

    @Override
    public final List<DownloadInfo> listTasksByGroup(String group) {
        return this.notifier.listTasksByGroup(group);
    }

    @Override
    public final void removeTask(int taskId) {
        this.notifier.removeTask(taskId);
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.removeTask(taskId);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.resumeTask(taskId);
        } else {
            this.delegate.removeTask(taskId);
        }
    }

    @Override
    public final boolean isEmpty() {
        if (this.initialized) {
            return true;
        }
        synchronized (this) {
            if (!this.initialized) {
                TraceLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                try {
                    wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TraceLog.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        return this.initialized;
    }

    public final void recoverTasks() {
        if (!this.initialized) {
            return;
        }
        if (this.recovered) {
            TraceLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        this.recovered = true;
        if (!HeaderUtils.isMainProcess()) {
            return;
        }
        DownloadTaskStore taskStore = SdkContext.getTaskStore();
        if (taskStore == null) {
            return;
        }
        List<String> urls = taskStore.loadUrls();
        if (urls.isEmpty()) {
            return;
        }
        SparseArray<DownloadInfo> tasks = this.notifier.tasks;
        if (tasks == null) {
            return;
        }
        List<DownloadInfo> toRecover = new ArrayList<DownloadInfo>();
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                int id = tasks.keyAt(i);
                if (id != 0) {
                    DownloadInfo info = tasks.get(id);
                    if (info != null && urls.contains(info.redirectUrl) && info.getStatusCodeRaw() != -2) {
                        toRecover.add(info);
                    }
                }
            }
        }
        if (!toRecover.isEmpty()) {
            taskStore.saveTasks(toRecover);
        }
    }

    @Override
    public final boolean isPaused(int taskId) {
        try {
            if (!HeaderUtils.isServiceAvailable()) {
                this.delegate.isPaused(taskId);
            } else {
                DownloadStore2 proxy = ProxyFactory.getProxy(true);
                if (proxy != null) {
                    proxy.isTaskFailed(taskId);
                } else {
                    this.delegate.isPaused(taskId);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return this.notifier.isPaused(taskId);
    }

    @Override
    public final boolean isCompleted(int taskId) {
        if (HeaderUtils.isServiceAvailable()) {
            DownloadStore2 proxy = ProxyFactory.getProxy(true);
            if (proxy != null) {
                proxy.isTaskPaused(taskId);
            } else {
                this.delegate.isCompleted(taskId);
            }
        } else {
            this.delegate.isCompleted(taskId);
        }
        return this.notifier.isCompleted(taskId);
    }

    @Override
    public final DownloadInfo getRunningTask(int id) {
        DownloadInfo info = this.notifier.getRunningTask(id);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo getLatestTask(int taskId) {
        DownloadInfo info = this.notifier.getLatestTask(taskId);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo getFailedTask(int taskId) {
        DownloadInfo info = this.notifier.getFailedTask(taskId);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo getFirstTask(int id) {
        DownloadInfo info = this.notifier.getFirstTask(id);
        dispatchTask(info, true);
        return info;
    }
}
