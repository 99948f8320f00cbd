package com.renratec.download;

import java.io.File;

final class DownloadPool$1 implements Runnable {
    final DownloadPool dispatcher;
    final DownloadPool.DownloadTarget target;
    final File file;


    DownloadPool$1(DownloadPool dispatcher, DownloadPool.DownloadTarget target, File file) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        target.onProgress(file.length(), file.length());
        target.onSuccess(NetResponse.success(file, null));
    }
}
