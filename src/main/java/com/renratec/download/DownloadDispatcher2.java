package com.renratec.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDispatcher2 implements AdEventSink {
    private static volatile DownloadDispatcher2 instance;
    private long lastCleanupTime;

    private final List<RequestConfig> idleTasks = new CopyOnWriteArrayList();
    private final Map<String, RequestConfig> activeTasks = new ConcurrentHashMap();
    final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadDispatcher2() {
    }

    public static DownloadDispatcher2 getInstance() {
        if (instance == null) {
            synchronized (DownloadDispatcher2.class) {
                if (instance == null) {
                    instance = new DownloadDispatcher2();
                }
            }
        }
        return instance;
    }

    private synchronized void obtainTask(Context context, int i, DownloadSettings downloadSettings, TaskInfo taskInfo) {
        if (this.idleTasks.size() <= 0) {
            createTask(context, i, downloadSettings, taskInfo);
            return;
        }
        RequestConfig remove = this.idleTasks.remove(0);
        remove.setContext(context).addListener(i, downloadSettings).setTaskInfo(taskInfo).start();
        this.activeTasks.put(taskInfo.getUrl(), remove);
    }

    private void createTask(Context context, int i, DownloadSettings downloadSettings, TaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        DownloadController2 downloadController2 = new DownloadController2();
        downloadController2.setContext(context).addListener(i, downloadSettings).setTaskInfo(taskInfo).start();
        this.activeTasks.put(taskInfo.getUrl(), downloadController2);
    }

    @Override // com.renratec.download.AdEventSink
    public final void enqueue(Context context, int i, DownloadSettings downloadSettings, TaskInfo taskInfo) {
        if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getUrl())) {
            RequestConfig requestConfig = this.activeTasks.get(taskInfo.getUrl());
            if (requestConfig != null) {
                requestConfig.setContext(context).addListener(i, downloadSettings).setTaskInfo(taskInfo).start();
                return;
            }
            if (!this.idleTasks.isEmpty()) {
                obtainTask(context, i, downloadSettings, taskInfo);
                return;
            }
            createTask(context, i, downloadSettings, taskInfo);
        }
    }

    @Override // com.renratec.download.AdEventSink
    public final void addListener(LifecycleListener lifecycleListener) {
        if (lifecycleListener != null) {
            this.listeners.add(lifecycleListener);
        }
    }

    public final void notifyPause(final com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo, final String str) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Iterator<LifecycleListener> it2 = DownloadDispatcher2.this.listeners.iterator();
                while (it2.hasNext()) {
                    LifecycleListener next = it2.next();
                    next.onPause();
                }
            }
        });
    }

    @Override // com.renratec.download.AdEventSink
    public final void cancel(String str) {
        RequestConfig requestConfig;
        if (TextUtils.isEmpty(str) || (requestConfig = this.activeTasks.get(str)) == null) {
            return;
        }
        requestConfig.cancel();
    }

    @Override // com.renratec.download.AdEventSink
    public final void recycle(String str, int i) {
        RequestConfig requestConfig;
        if (TextUtils.isEmpty(str) || (requestConfig = this.activeTasks.get(str)) == null) {
            return;
        }
        if (requestConfig.removeListener(i)) {
            this.idleTasks.add(requestConfig);
            this.activeTasks.remove(str);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastCleanupTime < 120000) {
            return;
        }
        this.lastCleanupTime = currentTimeMillis;
        if (this.idleTasks.isEmpty()) {
            return;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        for (RequestConfig requestConfig2 : this.idleTasks) {
            if (!requestConfig2.isCancelled2() && currentTimeMillis2 - requestConfig2.getTimeout() > 120000) {
                requestConfig2.release();
                arrayList.add(requestConfig2);
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
        this.idleTasks.removeAll(arrayList);
    }

    @Override // com.renratec.download.AdEventSink
    public final void updateProgress(String str, long j) {
        updateProgress(str, j, null, null);
    }

    @Override // com.renratec.download.AdEventSink
    public final void updateProgress(String str, long j, DownloadInfo downloadInfo, StatusProvider statusProvider) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        RequestConfig requestConfig = this.activeTasks.get(str);
        if (requestConfig != null) {
            requestConfig.setSettings(downloadInfo).setNetworkSetting(statusProvider).bindTask(j);
        }
    }

    public final DownloadController2 findHttpTask(String str) {
        Map<String, RequestConfig> map = this.activeTasks;
        if (map != null && map.size() != 0 && !TextUtils.isEmpty(str)) {
            RequestConfig requestConfig = this.activeTasks.get(str);
            if (requestConfig instanceof DownloadController2) {
                return (DownloadController2) requestConfig;
            }
            return null;
        }
        return null;
    }

    public static final class StartNotifyTask implements Runnable {
        final DownloadDispatcher2 dispatcher;
        final TaskInfo taskInfo;
        final StatusProvider statusProvider;
        final DownloadInfo info;

        public StartNotifyTask(DownloadDispatcher2 dispatcher, TaskInfo taskInfo, StatusProvider adEventSink, DownloadInfo downloadInfo) {
            this.dispatcher = dispatcher;
            this.taskInfo = taskInfo;
            this.statusProvider = adEventSink;
            this.info = downloadInfo;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Iterator<LifecycleListener> it2 = dispatcher.listeners.iterator();
            while (it2.hasNext()) {
                LifecycleListener next = it2.next();
                next.onStart();
            }
        }
    }

    static final class ResumeNotifyTask implements Runnable {
        final DownloadDispatcher2 dispatcher;
        final com.ss.android.socialbase.downloader.model.DownloadInfo info;
        final a value;
        final String key;

        ResumeNotifyTask(DownloadDispatcher2 dispatch, com.ss.android.socialbase.downloader.model.DownloadInfo info, a value, String key) {
            this.dispatcher = dispatch;
            this.info = info;
            this.value = value;
            this.key = key;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Iterator<LifecycleListener> it2 = dispatcher.listeners.iterator();
            while (it2.hasNext()) {
                LifecycleListener next = it2.next();
                next.onResume();
            }
        }
    }

    static final class StopNotifyTask implements Runnable {
        final DownloadDispatcher2 dispatcher;
        final com.ss.android.socialbase.downloader.model.DownloadInfo info;
        final String key;

        StopNotifyTask(DownloadDispatcher2 dispatch, com.ss.android.socialbase.downloader.model.DownloadInfo info, String key) {
            this.dispatcher = dispatch;
            this.info = info;
            this.key = key;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Iterator<LifecycleListener> it2 = dispatcher.listeners.iterator();
            while (it2.hasNext()) {
                LifecycleListener next = it2.next();
                next.onStop();
            }
        }
    }

    public static final class FinishNotifyTask implements Runnable {
        final DownloadDispatcher2 dispatcher;
        final com.ss.android.socialbase.downloader.model.DownloadInfo info;

        public FinishNotifyTask(DownloadDispatcher2 dispatch, com.ss.android.socialbase.downloader.model.DownloadInfo info) {
            this.dispatcher = dispatch;
            this.info = info;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Iterator<LifecycleListener> it2 = dispatcher.listeners.iterator();
            while (it2.hasNext()) {
                LifecycleListener next = it2.next();
                next.onFinish();
            }
        }
    }
}
