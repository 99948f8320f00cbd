/*
 * Implements both DownloadStore2 and DownloadServiceCallback, so one object receives the binding
 * callbacks and serves the store calls. Each store method checks remoteService. When a binder
 * proxy is held, the call crosses to the remote IDownloadService. Otherwise some methods use the
 * in-process DownloadFacade, and the rest log, do nothing, or return 0, false or null.
 * RemoteException is printed and mapped to the same kind of default. Task-record methods and
 * stopTask go through the ServiceHolder from SdkContext, and countTasks and isEmpty are answered
 * by SdkContext directly.
 */
package com.renratec.download;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import com.app.download.HeaderUtils;

// Forwards calls to the remote download service; falls back to the in-process store while unbound.
public class IpcDownloadClient implements DownloadStore2, DownloadServiceCallback {

    /**
     * Tag under which every TraceLog message from this class is written.
     */
    private static final String TAG = "\u0e97";

    /**
     * Null means unbound and selects the local or default branch. The field is volatile, so a
     * connect or clear on another thread is seen by the next call.
     */
    private volatile IDownloadService remoteService;
    /**
     * In-process store used only by methods that have a local branch; it is created with the
     * client and never replaced.
     */
    private DownloadStore2 localEngine = new DownloadFacade();
    /**
     * Also receives saveTask, removeTask, resetAll and stopTask directly, whatever the binding
     * state.
     */
    private ServiceHolder<IndependentProcessDownloadService> serviceHolder;

    /**
     * Binding is requested here with this object as the callback. remoteService stays null until
     * onServiceConnected runs, so calls made before then take the unbound branches.
     */
    public IpcDownloadClient() {
        serviceHolder = SdkContext.getServiceHolder();
        serviceHolder.bind(this);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // asInterface wraps the binder in an AIDL proxy; from now on, every method with a remote
        // branch uses it.
        remoteService = IDownloadService.DownloadServiceStub.asInterface(binder);
        // The listener is registered only when HeaderUtils reports availability. This must come
        // after the assignment above, because addSizeListener drops listeners while remoteService
        // is null.
        if (HeaderUtils.isServiceAvailable()) {
            addSizeListener(new SizeListener() {
                @Override
                public final void onSizeChanged(int taskId, int state) {
                    // State 1 keeps the task alive and re-saves its list: it reads through
                    // getProxy(false), merges with HeaderUtils.mergeSegments, then saves through
                    // getProxy(true). State 2 releases the task, and any other state does nothing.
                    if (state == 1) {
                        // The returned instance is discarded; keepAlive and release are static
                        // calls made after it.
                        DownloadFacade2.getInstance(SdkContext.getContext());
                        DownloadFacade2.keepAlive(taskId);

                        List<b> chunks = ProxyFactory.getProxy(false).getSegments(taskId);
                        // A null list skips both the merge and the save.
                        if (chunks != null) {
                            List<b> copied = HeaderUtils.mergeSegments(chunks);
                            ProxyFactory.getProxy(true).saveSegments(taskId, copied);
                        }
                    } else if (state == 2) {
                        DownloadFacade2.getInstance(SdkContext.getContext());
                        DownloadFacade2.release(taskId);
                    }
                }
            });
        }
    }

    @Override
    public final void clearRemoteService() {
        // Only drops the reference and unbinds nothing; later calls go to localEngine or return
        // defaults.
        remoteService = null;
    }

    @Override
    public final int countTasks(String url, String filePath) {
        // Computed by SdkContext.compare from url and filePath alone; the binder is not involved
        // in either state.
        return SdkContext.compare(url, filePath);
    }

    @Override
    public final List<DownloadInfo> queryTasksByUrl(String key) {
        // Pattern shared by the query methods: unbound asks localEngine and bound asks the remote
        // service. A RemoteException yields null rather than an empty list, so callers must
        // null-check.
        if (remoteService == null) {
            return localEngine.queryTasksByUrl(key);
        } else {
            try {
                return remoteService.queryTasks(key);
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public final void clearAll() {
        // No local branch exists, so while unbound this call does nothing.
        if (remoteService == null) return;
        try {
            remoteService.restoreAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void clearTask(int taskId) {
        if (remoteService == null) return;
        try {
            remoteService.clearTaskData(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setStatus(int taskId, int progress) {
        // As with clearAll and clearTask, unbound calls are dropped rather than sent to
        // localEngine.
        if (remoteService == null) return;
        try {
            remoteService.updateProgress(taskId, progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateProgress(int taskId, int segmentId, int start, int end) {
        // Unbound updates go to localEngine instead of being dropped.
        if (remoteService == null) {
            localEngine.updateProgress(taskId, segmentId, start, end);
            return;
        }
        try {
            remoteService.updateSegment(taskId, segmentId, start, end);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateChunk(int taskId, int segmentId, int index, long downloaded) {
        if (remoteService == null) {
            localEngine.updateChunk(taskId, segmentId, index, downloaded);
            return;
        }
        try {
            remoteService.updateSegmentBytes(taskId, segmentId, index, downloaded);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateSegmentBytes(int taskId, int index, long downloaded) {
        if (remoteService == null) {
            localEngine.updateSegmentBytes(taskId, index, downloaded);
            return;
        }
        try {
            remoteService.updateBytes(taskId, index, downloaded);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void addSegment(int taskId, int segmentId,
            DownloadStatusListener listener, h segmentType, boolean isTtdownload) {
        // The listener is converted with a flag that is false only for h.ؠ. The type crosses the
        // binder as its ordinal, so both processes need the same constant order in h.
        if (remoteService == null) return;
        try {
            remoteService.unbindSegmentCallback(taskId, segmentId,
                    DownloadConverter.toAidlListener(listener, segmentType != h.ؠ),
                    segmentType.ordinal(), isTtdownload);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setNotification(int taskId, Notification notification) {
        // Logs a warning and drops the notification while unbound; there is no local branch.
        if (remoteService == null) {
            TraceLog.warn(TAG, StringDecoder
                    .decode("FBxQFAYzHBlPXxUHRAgWWVMKQ1wLO1QUBBwQDgpRFEhfEx4Z"));
            return;
        }
        // The task id is appended to the decoded log message.
        TraceLog.info(TAG, StringDecoder
                .decode("BgFVCiEQAR1DWwJGQhITBwctRUoCD0MJBxsXRwpRA0gMRg==") + taskId);
        try {
            remoteService.showNotification(taskId, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setCallback(int taskId, DownloadCallback callback) {
        if (remoteService == null) return;
        try {
            remoteService.bindRemoteDownloader(taskId, DownloadConverter.toAidlCallback(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void saveSegments(int taskId, List<b> chunks) {
        // Unlike restoreSegments, this has no local branch, so lists passed while unbound are
        // dropped.
        if (remoteService == null) return;
        try {
            remoteService.insertTaskChunks(taskId, chunks);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setFlag(int taskId, boolean enabled) {
        if (remoteService == null) {
            localEngine.setFlag(taskId, enabled);
            return;
        }
        try {
            remoteService.setPaused(taskId, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void saveTask(DownloadTaskRecord record) {
        // Null records are ignored. Otherwise the record goes to serviceHolder, so this path does
        // not depend on remoteService.
        if (record == null) return;
        if (serviceHolder != null) {
            serviceHolder.addTask(record);
        }
    }

    @Override
    public final void removeTask(DownloadTaskRecord record) {
        if (record == null) return;
        if (serviceHolder != null) {
            serviceHolder.removeTask(record);
        }
    }

    @Override
    public final void resetAll() {
        // Same routing as saveTask: handled by serviceHolder, not by the binder.
        if (serviceHolder != null) {
            serviceHolder.clear();
        }
    }

    @Override
    public final void addSizeListener(SizeListener listener) {
        // A listener passed while unbound is dropped and not kept for a later connect;
        // onServiceConnected registers only its own listener.
        if (remoteService != null) {
            try {
                remoteService.bindRemoteOps(DownloadConverter.toAidlSizeListener(listener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void saveSegment(b chunk) {
        if (remoteService == null) {
            localEngine.saveSegment(chunk);
            return;
        }
        try {
            remoteService.setListener(chunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void removeTasks(List<String> urls) {
        if (remoteService == null) {
            localEngine.removeTasks(urls);
            return;
        }
        try {
            remoteService.setTaskUrls(urls);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Logs a warning and changes nothing while unbound.
        if (remoteService == null) {
            TraceLog.warn(TAG, StringDecoder
                    .decode("FBxeFjQaAQ5NSggdXwJeVRICTlQ0DUMQGxYWS0NLRwZECh4="));
            return;
        }
        TraceLog.info(TAG, StringDecoder
                .decode("BgFVCiEQAR1DWwJGQhIdBTUEWF0AGl4THBE="));
        try {
            remoteService.setNotifyEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean insertTask(DownloadInfo info) {
        // Unbound returns localEngine's answer. Bound forwards info and returns false whatever the
        // remote side did.
        if (remoteService == null) {
            return localEngine.insertTask(info);
        }
        try {
            remoteService.removeTaskItem(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final DownloadInfo findTask(String url, String filePath) {
        // Uses the same SdkContext.compare id as countTasks, then follows getTask's routing, so
        // the record may come from localEngine or the remote service.
        return getTask(SdkContext.compare(url, filePath));
    }

    @Override
    public final void removeTaskItem(DownloadInfo info) {
    }

    @Override
    public final List<DownloadInfo> queryTasksByName(String name) {
        if (remoteService == null) {
            return localEngine.queryTasksByName(name);
        }
        try {
            return remoteService.getTasksByKey(name);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void restoreSegment(int taskId, int segmentId, DownloadStatusListener listener,
            h segmentType, boolean isTtdownload) {
        // Same listener conversion and ordinal encoding as addSegment, with the same silent return
        // while unbound.
        if (remoteService == null) return;
        try {
            remoteService.bindSegmentCallback(taskId, segmentId,
                    DownloadConverter.toAidlListener(listener, segmentType != h.ؠ),
                    segmentType.ordinal(), isTtdownload);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void restoreSegments(int taskId, List<b> chunks) {
        if (remoteService == null) {
            localEngine.restoreSegments(taskId, chunks);
            return;
        }
        try {
            remoteService.updateTaskChunks(taskId, chunks);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setTaskFlag(int taskId, boolean paused) {
        if (remoteService == null) {
            localEngine.setTaskFlag(taskId, paused);
            return;
        }
        try {
            remoteService.setTaskAutoRetry(taskId, paused);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final List<DownloadInfo> queryTasksByHost(String host) {
        if (remoteService == null) {
            return localEngine.queryTasksByHost(host);
        }
        try {
            return remoteService.getTasksByHost(host);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void cancelTask(int taskId) {
        if (remoteService == null) return;
        try {
            remoteService.cancelTask(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setRetryFlag(int taskId, boolean flag) {
        if (remoteService == null) return;
        try {
            remoteService.setTaskEnabled(taskId, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean hasPendingTasks() {
        if (remoteService == null) {
            // While unbound this logs and returns false without asking localEngine.
            TraceLog.warn(TAG, StringDecoder.decode(
                    "DhtiAwADGghPfggaVAEAGgYFThRHCVgCHiYWGVxRBA0RDwFVHR5GVA=="));
            return false;
        }
        TraceLog.info(TAG, StringDecoder.decode(
                "BgFVCiEQAR1DWwJGWBUhEAEdQ1sCLl4UFxIBBF9WAw=="));
        try {
            return remoteService.isAlive();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean isTaskDownloaded(int taskId) {
        // False is returned for unbound, for a remote failure and for a real false answer alike.
        if (remoteService == null) return false;
        try {
            return remoteService.isTaskPaused(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final List<DownloadInfo> queryTasksByPath(String path) {
        if (remoteService == null) {
            return localEngine.queryTasksByPath(path);
        }
        try {
            return remoteService.getTasksByDir(path);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void pauseTask(int taskId) {
        if (remoteService == null) return;
        try {
            remoteService.removeTask(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final long getTotalBytes(int taskId) {
        // 0 is returned when unbound and on a RemoteException, so a caller cannot tell either from
        // a real zero size.
        if (remoteService == null) return 0;
        try {
            return remoteService.getTaskSize(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final List<DownloadInfo> queryTasksByTag(String tag) {
        // Unlike the other query methods, unbound returns null instead of asking localEngine.
        if (remoteService == null) return null;
        try {
            return remoteService.getTasksByMime(tag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean isRunning() {
        if (remoteService == null) {
            return localEngine.isRunning();
        }
        try {
            return remoteService.isPaused();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final int getTaskStatus(int taskId) {
        // 0 is returned both while unbound and on failure.
        if (remoteService == null) return 0;
        try {
            return remoteService.getTaskStatus(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void pauseAll() {
        // Unbound calls go to localEngine.pauseAll.
        if (remoteService == null) {
            localEngine.pauseAll();
            return;
        }
        try {
            remoteService.clearTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isEnabled() {
        // Reports only whether a binder proxy is held; true means the next call to a method with a
        // remote branch tries the remote service.
        return remoteService != null;
    }

    @Override
    public final boolean isCompleted(int taskId) {
        if (remoteService == null) return false;
        try {
            return remoteService.isTaskDownloading(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final DownloadInfo getTask(int taskId) {
        if (remoteService == null) {
            // findTask relies on this routing as well.
            return localEngine.getTask(taskId);
        }
        try {
            return remoteService.getTaskInfo(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final List<b> getSegments(int taskId) {
        if (remoteService == null) {
            return localEngine.getSegments(taskId);
        }
        try {
            return remoteService.getTaskChunks(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void startTask(int taskId) {
        if (remoteService == null) {
            localEngine.startTask(taskId);
            return;
        }
        try {
            remoteService.resumeTask(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void stopTask(int taskId) {
        // Goes to serviceHolder.cancel, so it behaves the same bound or unbound and never calls
        // the binder.
        if (serviceHolder != null) {
            serviceHolder.cancel(taskId);
        }
    }

    @Override
    public final boolean isTaskValid(int taskId) {
        if (remoteService == null) return false;
        try {
            return remoteService.hasTaskError(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final int getRetryCount(int taskId) {
        if (remoteService == null) {
            // Unbound reads DownloadController's cached value, not localEngine. A RemoteException
            // gives -1 here, unlike the 0 or false used elsewhere.
            return DownloadController.getInstance().getCachedStatus(taskId);
        }
        try {
            return remoteService.getTaskErrorCode(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public final boolean isTaskFailed(int taskId) {
        if (remoteService == null) {
            return localEngine.isTaskFailed(taskId);
        }
        try {
            return remoteService.isTaskWaiting(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        // Always answered by SdkContext.isLocalEmpty, even while bound.
        return SdkContext.isLocalEmpty();
    }

    @Override
    public final boolean hasTask(DownloadInfo info) {
        if (remoteService == null) {
            return localEngine.hasTask(info);
        }
        try {
            return remoteService.addTaskIfAbsent(info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void resumeTask(int taskId) {
        if (remoteService == null) {
            localEngine.resumeTask(taskId);
            return;
        }
        try {
            remoteService.deleteTask(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isTaskPaused(int taskId) {
        if (remoteService == null) {
            return localEngine.isTaskPaused(taskId);
        }
        try {
            return remoteService.isTaskRunning(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final DownloadCallback getCallback(int taskId) {
        // The remote result is converted back to a local DownloadCallback; unbound or failure
        // gives null.
        if (remoteService == null) return null;
        try {
            return DownloadConverter.fromAidlCallback(remoteService.getTaskCallback(taskId));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final DownloadFilter getFilter(int taskId) {
        // Same shape as getCallback: converted by DownloadConverter.fromAidlFilter, and null when
        // unbound or on failure.
        if (remoteService == null) return null;
        try {
            return DownloadConverter.fromAidlFilter(remoteService.getTaskHandler(taskId));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final UriResolver getUriResolver(int taskId) {
        // Converted with DownloadConverter.fromAidlResolver; null when unbound or on failure.
        if (remoteService == null) return null;
        try {
            return DownloadConverter.fromAidlResolver(remoteService.getTaskWorker(taskId));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
