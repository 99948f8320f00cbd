package com.renratec.download;

import java.util.Iterator;

public final class DownloadDispatcher2$1 implements Runnable {
    final DownloadDispatcher2 dispatcher;
    final TaskInfo taskInfo;
    final StatusProvider statusProvider;
    final DownloadInfo info;

    public DownloadDispatcher2$1(DownloadDispatcher2 dispatcher, TaskInfo taskInfo, StatusProvider adEventSink, DownloadInfo downloadInfo) {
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
