package com.renratec.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.params.PreloadManager;

import java.io.File;

public final class FileCache2$1 implements Runnable {
    final FileCache2 fileCache;

    public FileCache2$1(FileCache2 cache) {
        this.fileCache = cache;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PreloadManager.getInstance().cancelAll();
        Context context = AdInitializer.getAppContext();
        if (context != null) {
            CacheStore2.getInstance(context).clearType(1);
        }
        File[] files = this.fileCache.dir.listFiles();
        // listFiles() returns null when the directory is missing
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                file.delete();
            } catch (Throwable unused) {
            }
        }
    }
}
