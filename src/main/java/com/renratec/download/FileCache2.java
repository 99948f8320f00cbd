/*
 * Maps download and temp file names to children of one directory, and provides a task that empties
 * that directory. ClearCacheTask cancels all preloads, clears type 1 entries in CacheStore2 when
 * an app context exists, and then deletes every direct child of dir.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.params.PreloadManager;

import java.io.File;

public final class FileCache2 extends DownloadPathProvider {
    /**
     * Must be set before ClearCacheTask runs, because the task dereferences it directly.
     */
    public File dir;

    @Override
    public final File resolveFile(String str) {
        return resolve(str);
    }

    @Override
    public final File resolveTempFile(String str) {
        // A temp name resolves to the same path as a final name, so both kinds share one location.
        return resolve(str);
    }

    private File resolve(String str) {
        return new File(this.dir, str);
    }

    public static final class ClearCacheTask implements Runnable {
        final FileCache2 fileCache;

        public ClearCacheTask(FileCache2 cache) {
            this.fileCache = cache;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Pending preloads are cancelled before any files are removed.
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
            // Only direct children are deleted; File.delete returns false for a non-empty
            // subdirectory and leaves it in place.
            for (File file : files) {
                try {
                    file.delete();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
