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
        SdkContext.setStage(d.ؠ);
        this.delegate.load(this.notifier.tasks, this.notifier.pending, new Releasable() {
            @Override
            public final void release() {
                synchronized (DownloadDispatcher.this) {
                    initialized = true;
                    DownloadDispatcher.this.notifyAll();
                }
                DownloadDispatcher.this.scheduleRecovery();
                SdkContext.setStage(d.ހ);
            }
        });
    }

    private void dispatchTask(DownloadInfo info, boolean useProxy) {
        if (info == null) {
            return;
        }
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.addTask(info);
        } else if (!useProxy) {
        } else {
            DownloadStore2 proxy = ProxyFactory.getProxy(true);
            if (proxy != null) {
                proxy.hasTask(info);
            } else {
                this.delegate.addTask(info);
            }
        }
    }

    @Override
    public final DownloadInfo createTask(int ownerId, int groupId) {
        DownloadInfo info = this.notifier.createTask(ownerId, groupId);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo createTask(int ownerId, long sessionId) {
        DownloadInfo info = this.notifier.createTask(ownerId, sessionId);
        dispatchTask(info, false);
        return info;
    }

    @Override
    public final DownloadInfo createTask(int ownerId, long sessionId, String name, String dir) {
        DownloadInfo info = this.notifier.createTask(ownerId, sessionId, name, dir);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final List<DownloadInfo> getTasksByName(String name) {
        return this.notifier.getTasksByName(name);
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
    public final void updateSegmentRange(int segmentKey, int part, int position, int value) {
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateSegmentRange(segmentKey, part, position, value);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateSegmentRange(segmentKey, part, position, value);
        } else {
            this.delegate.updateSegmentRange(segmentKey, part, position, value);
        }
    }

    @Override
    public final void updateSegmentLong(int segmentKey, int part, int position, long value) {
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateSegmentLong(segmentKey, part, position, value);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateSegmentLong(segmentKey, part, position, value);
        } else {
            this.delegate.updateSegmentLong(segmentKey, part, position, value);
        }
    }

    @Override
    public final void updateChunkLong(int chunkKey, int part, long value) {
        this.notifier.updateChunkLong(chunkKey, part, value);
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateChunkLong(chunkKey, part, value);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateChunkLong(chunkKey, part, value);
        } else {
            this.delegate.updateChunkLong(chunkKey, part, value);
        }
    }

    @Override
    public final void saveChunks(int segmentKey, List<b> segments) {
        if (segments == null || segments.size() == 0) {
            return;
        }
        this.notifier.saveChunks(segmentKey, segments);
        if (!HeaderUtils.isRemoteProcess()) {
            return;
        }
        this.delegate.restoreSegments(segmentKey, segments);
    }

    @Override
    public final void updateChunk(b segment) {
        this.notifier.updateChunk(segment);
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateChunk(segment);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateChunk(segment);
        } else {
            this.delegate.updateChunk(segment);
        }
    }

    @Override
    public final boolean removeTaskInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean removed = this.notifier.removeTaskInfo(info);
        dispatchTask(info, true);
        return removed;
    }

    @Override
    public final DownloadInfo queryById(int id) {
        return this.notifier.queryById(id);
    }

    @Override
    public final DownloadInfo takeTask(int groupId, long sessionId) {
        DownloadInfo info = this.notifier.takeTask(groupId, sessionId);
        restoreSegments(groupId, null);
        return info;
    }

    @Override
    public final List<DownloadInfo> getTasksByPath(String path) {
        return this.notifier.getTasksByPath(path);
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
    public final void restoreSegments(int taskId, List<b> segments) {
        try {
            DownloadInfo info = this.notifier.queryById(taskId);
            removeTaskInfo(info);
            if (segments == null) {
                segments = this.notifier.getChunks(taskId);
            }
            if (HeaderUtils.isServiceAvailable()) {
                DownloadStore2 proxy = ProxyFactory.getProxy(true);
                if (proxy != null) {
                    proxy.restoreSegments(taskId, segments);
                } else {
                    this.delegate.restoreSegments(taskId, segments);
                }
            } else {
                this.delegate.restoreSegments(taskId, segments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void saveChunk(b segment) {
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.updateChunk(segment);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.updateChunk(segment);
        } else {
            this.delegate.updateChunk(segment);
        }
    }

    @Override
    public final void storeTask(DownloadInfo info) {
        if (info == null) {
            return;
        }
        this.notifier.removeTaskInfo(info);
    }

    @Override
    public final DownloadInfo detachTask(int taskId, long sessionId) {
        DownloadInfo info = this.notifier.detachTask(taskId, sessionId);
        restoreSegments(taskId, null);
        return info;
    }

    @Override
    public final List<b> getChunks(int id) {
        return this.notifier.getChunks(id);
    }

    @Override
    public final List<DownloadInfo> getTasksByTag(String tag) {
        return this.notifier.getTasksByTag(tag);
    }

    @Override
    public final boolean hasPending() {
        return this.initialized;
    }

    @Override
    public final DownloadInfo extractTask(int taskId, long sessionId) {
        DownloadInfo info = this.notifier.extractTask(taskId, sessionId);
        restoreSegments(taskId, null);
        return info;
    }

    @Override
    public final List<DownloadInfo> getTasksByGroup(String group) {
        return this.notifier.getTasksByGroup(group);
    }

    @Override
    public final void deleteChunks(int taskId) {
        this.notifier.deleteChunks(taskId);
        if (!HeaderUtils.isServiceAvailable()) {
            this.delegate.deleteChunks(taskId);
            return;
        }
        DownloadStore2 proxy = ProxyFactory.getProxy(true);
        if (proxy != null) {
            proxy.resumeTask(taskId);
        } else {
            this.delegate.deleteChunks(taskId);
        }
    }

    @Override
    public final boolean isEmpty() {
        if (this.initialized) {
            return true;
        }
        synchronized (this) {
            if (!this.initialized) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                try {
                    wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        return this.initialized;
    }

    public final void recoverTasks() {
        if (!this.initialized) {
            return;
        }
        if (this.recovered) {
            Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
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
        List<String> urls = taskStore.listUrls();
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
    public final boolean deleteTask(int taskId) {
        try {
            if (!HeaderUtils.isServiceAvailable()) {
                this.delegate.deleteTask(taskId);
            } else {
                DownloadStore2 proxy = ProxyFactory.getProxy(true);
                if (proxy != null) {
                    proxy.isTaskFailed(taskId);
                } else {
                    this.delegate.deleteTask(taskId);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return this.notifier.deleteTask(taskId);
    }

    @Override
    public final boolean pauseTask(int taskId) {
        if (HeaderUtils.isServiceAvailable()) {
            DownloadStore2 proxy = ProxyFactory.getProxy(true);
            if (proxy != null) {
                proxy.isTaskPaused(taskId);
            } else {
                this.delegate.pauseTask(taskId);
            }
        } else {
            this.delegate.pauseTask(taskId);
        }
        return this.notifier.pauseTask(taskId);
    }

    @Override
    public final DownloadInfo findTask(int id) {
        DownloadInfo info = this.notifier.findTask(id);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo findFinishedTask(int taskId) {
        DownloadInfo info = this.notifier.findFinishedTask(taskId);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo findFailedTask(int taskId) {
        DownloadInfo info = this.notifier.findFailedTask(taskId);
        dispatchTask(info, true);
        return info;
    }

    @Override
    public final DownloadInfo findPausedTask(int id) {
        DownloadInfo info = this.notifier.findPausedTask(id);
        dispatchTask(info, true);
        return info;
    }
}
