package com.renratec.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

import java.util.ArrayList;
import java.util.List;
import com.app.download.HeaderUtils;

public class DownloadController {
    private static volatile DownloadController instance;
    private volatile SparseArray<Boolean> statusMap = new SparseArray<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile List<Object> pendingCallbacks = new ArrayList<>();

    public static DownloadController getInstance() {
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    instance = new DownloadController();
                }
            }
        }
        return instance;
    }

    public static List<DownloadInfo> queryDownloadInfos(String url) {
        List list1 = ProxyFactory.getStore(false).queryTasksByUrl(url);
        List<DownloadInfo> tmpList2 = ProxyFactory.getStore(true).queryTasksByUrl(url);
        if (list1 == null && tmpList2 == null) {
            return null;
        } else if (list1 != null && tmpList2 != null) {
            List tmp = new ArrayList(list1);
            tmp.addAll(tmpList2);
            return tmp;
        } else {
            return list1 != null ? list1 : tmpList2;
        }
    }

    static List<DownloadInfo> mergeDownloadInfos(List<DownloadInfo> list1, List<DownloadInfo> list2, SparseArray<DownloadInfo> collector) {
        List<DownloadInfo> result = new ArrayList<>();
        if (list1 != null) {
            for (DownloadInfo info : list1) {
                if (info != null && collector.get(info.getDownloadId()) == null) {
                    collector.put(info.getDownloadId(), info);
                }
            }
        }
        if (list2 != null) {
            for (DownloadInfo info : list2) {
                if (info != null && collector.get(info.getDownloadId()) == null) {
                    collector.put(info.getDownloadId(), info);
                }
            }
        }
        for (int i = 0; i < collector.size(); i++) {
            result.add(collector.get(collector.keyAt(i)));
        }
        return result;
    }

    public static void removeTasks(List<String> suffixes) {
        DownloadStore2 store = ProxyFactory.getStore(false);
        if (store != null) {
            store.removeTasks(suffixes);
        }
        DownloadStore2 tmpStore2 = ProxyFactory.getStore(true);
        if (tmpStore2 != null) {
            tmpStore2.removeTasks(suffixes);
        }
    }

    // Picks the store for the task and moves its records there when the target process changed.
    private DownloadStore2 resolveEngine(DownloadTaskRecord task) {
        if (task == null) {
            return null;
        }
        DownloadInfo info = task.info;
        if (info == null) {
            return null;
        }
        int desired = info.autoRetry ? 1 : 0;
        boolean remote = HeaderUtils.isRemoteProcess();
        if (remote || !HeaderUtils.isMainProcess()) {
            desired = 1;
        }
        int cached = getStatus(info.getDownloadId());
        if (cached >= 0 && cached != desired) {
            try {
                List<b> segments;
                if (cached == 1) {
                    if (HeaderUtils.isMainProcess()) {
                        ProxyFactory.getStore(true).clearTask(info.getDownloadId());
                        DownloadInfo remoteInfo = ProxyFactory.getStore(true).getTask(info.getDownloadId());
                        if (remoteInfo != null) {
                            ProxyFactory.getStore(false).removeTaskItem(remoteInfo);
                        }
                        if (remoteInfo != null && remoteInfo.chunkCount > 1) {
                            List<b> remoteSegments = ProxyFactory.getStore(true).getSegments(info.getDownloadId());
                            if (remoteSegments != null) {
                                List<b> copy = HeaderUtils.mergeSegments(remoteSegments);
                                ProxyFactory.getStore(false).restoreSegments(info.getDownloadId(), copy);
                            }
                        }
                    }
                } else if (!HeaderUtils.isMainProcess()) {
                    task.paused = true;
                    ProxyFactory.getStore(true).setStatus(1, info.getDownloadId());
                } else {
                    ProxyFactory.getStore(false).clearTask(info.getDownloadId());
                    segments = ProxyFactory.getStore(false).getSegments(info.getDownloadId());
                    if (segments != null) {
                        List<b> copy = HeaderUtils.mergeSegments(segments);
                        ProxyFactory.getStore(true).restoreSegments(info.getDownloadId(), copy);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        cacheStatus(info.getDownloadId(), desired == 1);
        return ProxyFactory.getStore(desired == 1);
    }

    public static void clearAll() {
        DownloadStore2 store = ProxyFactory.getStore(false);
        if (store != null) {
            store.clearAll();
        }
        DownloadStore2 tmpStore2 = ProxyFactory.getStore(true);
        if (tmpStore2 != null) {
            tmpStore2.clearAll();
        }
    }

    public final int getStatus(int dlId) {
        if (HeaderUtils.isRemoteProcess() || !ProxyFactory.getStore(true).isEnabled()) {
            return getCachedStatus(dlId);
        }
        return ProxyFactory.getStore(true).getRetryCount(dlId);
    }

    public final void submitTask(int dlId, DownloadStatusListener listener, h callback, boolean autoRetry) {
        DownloadStore2 store = getEngine(dlId);
        if (store == null) {
            return;
        }
        store.restoreSegment(dlId, listener.hashCode(), listener, callback, autoRetry);
    }

    public final void setStatusAndNotify(int dlId, boolean value) {
        cacheStatus(dlId, value);
        if (!HeaderUtils.isRemoteProcess()) {
            if (ProxyFactory.getStore(true).isEnabled()) {
                ProxyFactory.getStore(true).setRetryFlag(dlId, value);
            }
        }
        if (!SdkContext.isInitialized() && !HeaderUtils.isRemoteProcess() && !HeaderUtils.isMainProcess()) {
            try {
                Intent tmpIntent = new Intent(SdkContext.getContext(), DownloadHandleService.class);
                tmpIntent.setAction(StringDecoder.decode(""));
                tmpIntent.putExtra(StringDecoder.decode(""), dlId);
                SdkContext.getContext().startService(tmpIntent);
            } catch (Throwable tmpEx) {
                tmpEx.printStackTrace();
            }
        }
    }

    public final void dispatch(final DownloadTaskRecord task) {
        final DownloadStore2 store = resolveEngine(task);
        if (store == null) {
            DownloadReporter2.reportError(
                    task.saveDir,
                    task.info,
                    new a(1003,
                            StringDecoder.decode("")),
                    task.info != null ? task.info.getStatusCode() : 0);
            return;
        }
        if (task.paused) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    store.saveTask(task);
                }
            }, 500L);
        } else {
            store.saveTask(task);
        }
    }

    public final int getCachedStatus(int dlId) {
        synchronized (this) {
            return statusMap.get(dlId) == null ? -1 : (statusMap.get(dlId).booleanValue() ? 1 : 0);
        }
    }

    public final void flushPending() {
        synchronized (pendingCallbacks) {
            for (Object cb : pendingCallbacks) {
            }
        }
    }

    public final synchronized void cacheStatus(int dlId, boolean value) {
        statusMap.put(dlId, value ? Boolean.TRUE : Boolean.FALSE);
    }

    public final DownloadStore2 getEngine(int dlId) {
        int s = getStatus(dlId);
        boolean engine = s == 1 && !HeaderUtils.isRemoteProcess();
        return ProxyFactory.getStore(engine);
    }

    public final boolean isResumable(int task) {
        DownloadStore2 store = getEngine(task);
        if (store == null) {
            return false;
        }
        return store.isCompleted(task);
    }

    public final DownloadFilter getProgress(int taskId) {
        DownloadStore2 store = getEngine(taskId);
        if (store == null) {
            return null;
        }
        return store.getFilter(taskId);
    }
}
