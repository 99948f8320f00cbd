package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Iterator;

public final class DownloadDispatcher2$5 implements Runnable {
    final DownloadDispatcher2 dispatcher;
    final DownloadInfo info;

    public DownloadDispatcher2$5(DownloadDispatcher2 dispatch, DownloadInfo info) {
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
