package com.renratec.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.b;

import java.util.List;
import java.util.Map;

/**
 * The download store of another process: each call goes to the store's binder ({@link IDownloadService3}) that
 * {@link DownloadCacheService} hands out. The stored tasks come back through a {@link ReportCallback2}.
 * When the service goes away, the listener is told.
 */
public final class DownloadCacheConnection implements TaskListCallback, ServiceConnection {

    public interface DisconnectListener {
        void onDisconnect();
    }

    public DisconnectListener listener;
    private volatile IDownloadService3 remote;
    private SparseArray<DownloadInfo> pendingTasks;
    private SparseArray<List<b>> pendingChunks;
    private Releasable pendingRelease;
    private boolean loadPending;

    public DownloadCacheConnection() {
        Context context = SdkContext.getContext();
        if (context != null) {
            context.bindService(new Intent(context, DownloadCacheService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        remote = IDownloadService3.Stub.asInterface(service);
        synchronized (this) {
            if (loadPending) {
                loadPending = false;
                load(pendingTasks, pendingChunks, pendingRelease);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        remote = null;
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    @Override
    public final void onTasksLoaded(SparseArray<DownloadInfo> downloadInfoMap, SparseArray<List<b>> listenerRecordMap,
                                    Releasable releasable) {
        synchronized (this) {
            if (remote == null) {
                pendingTasks = downloadInfoMap;
                pendingChunks = listenerRecordMap;
                pendingRelease = releasable;
                loadPending = true;
                return;
            }
        }
        load(downloadInfoMap, listenerRecordMap, releasable);
    }

    private void load(final SparseArray<DownloadInfo> tasks, final SparseArray<List<b>> chunks, final Releasable releasable) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.registerCallback(new ReportCallback2.Stub() {
                @Override
                public void report(Map stats, Map status) {
                    if (stats != null && tasks != null) {
                        for (Object key : stats.keySet()) {
                            tasks.put((Integer) key, (DownloadInfo) stats.get(key));
                        }
                    }
                    if (status != null && chunks != null) {
                        for (Object key : status.keySet()) {
                            chunks.put((Integer) key, (List<b>) status.get(key));
                        }
                    }
                    if (releasable != null) {
                        releasable.release();
                    }
                }
            });
            // the store loads its tasks and reports them to the callback
            remote.stopAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final DownloadInfo getFirstTask(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getFirstTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskByDetails(int downloadId, long sizeLimit, String savePath, String fileName) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getTaskByDetails(downloadId, sizeLimit, savePath, fileName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskBySize(int downloadId, long sizeLimit) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getTaskBySize(downloadId, sizeLimit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByUrl(String url) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.listTasksByUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskByPair(int downloadId, int status) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getTaskByPair(downloadId, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getRunningTask(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getRunningTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getLatestTask(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getLatestTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getFailedTask(int id) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getFailedTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final List<b> getSegments(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getSegments(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo queryById(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.queryById(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByName(String fileName) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.listTasksByName(fileName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskByKey(int downloadId, long sizeLimit) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getTaskByKey(downloadId, sizeLimit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByTag(String fileName) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.listTasksByTag(fileName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByGroup(String path) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.listTasksByGroup(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskByRange(int downloadId, long timestamp) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getTaskByRange(downloadId, timestamp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskByOffset(int downloadId, long timestamp) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return null;
        }
        try {
            return remote.getTaskByOffset(downloadId, timestamp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return false;
        }
        try {
            return remote.isEmpty();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean isCompleted(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return false;
        }
        try {
            return remote.isCompleted(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean isPaused(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return false;
        }
        try {
            return remote.isPaused(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean hasPending() {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return false;
        }
        try {
            return remote.hasPending();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void updateTask(DownloadInfo info) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.updateTask(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateInfo(b chunk) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.updateInfo(chunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateStatus(int downloadId, int segmentId, int newStatus, int progress) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.updateStatus(downloadId, segmentId, newStatus, progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateChunk(int downloadId, int segmentId, int newStatus, long newSize) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.updateChunk(downloadId, segmentId, newStatus, newSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void appendSegments(int downloadId, List<b> chunks) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.appendSegments(downloadId, chunks);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void insertInfo(b chunk) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.insertInfo(chunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateSegments(int downloadId, List<b> chunks) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.updateSegments(downloadId, chunks);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean insertTask(DownloadInfo info) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return false;
        }
        try {
            return remote.insertTask(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void removeTask(int downloadId) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.removeTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void clearAll() {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.clearAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateBytes(int downloadId, int segmentId, long newSize) {
        IDownloadService3 remote = this.remote;
        if (remote == null) {
            return;
        }
        try {
            remote.updateBytes(downloadId, segmentId, newSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
