package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Iterator;

final class DownloadDispatcher2$3 implements Runnable {
    final DownloadDispatcher2 dispatcher;
    final DownloadInfo info;
    final String key;

    DownloadDispatcher2$3(DownloadDispatcher2 dispatch, DownloadInfo info, String key) {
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
