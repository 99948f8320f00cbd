package com.renratec.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DownloadPool {
    private final Handler mainHandler;
    private Context context;
    final RequestQueue taskQueue;

    final Map<String, PendingDownload> pendingDownloads;

    public DownloadPool(Context context, RequestQueue requestQueue) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.taskQueue = requestQueue;
        this.pendingDownloads = Collections.synchronizedMap(new LinkedHashMap());
    }

    public final void download(String url, DownloadTarget downloadTarget) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.pendingDownloads.containsKey(url)) {
            PendingDownload pending = this.pendingDownloads.get(url);
            if (pending != null) {
                pending.addCallback(downloadTarget);
                return;
            }
        }
        File file = downloadTarget != null ? downloadTarget.getFile() : null;
        if (file != null && downloadTarget != null) {
            this.mainHandler.post(new FileReadyTask(this, downloadTarget, file));
            return;
        }
        File cacheFile = null;
        if (downloadTarget != null) {
            cacheFile = downloadTarget.getCacheFile();
        }
        String absolutePath;
        if (cacheFile == null) {
            String fileName = new String(Base64.encode(url.getBytes(), Base64.DEFAULT));
            File cacheDir = new File(AdSdk.getCacheDirPath(this.context), StringDecoder.decode(""));
            cacheDir.mkdirs();
            absolutePath = new File(cacheDir.getAbsolutePath(), fileName).getAbsolutePath();
        } else {
            absolutePath = cacheFile.getAbsolutePath();
        }
        PendingDownload pending = new PendingDownload(this, url, absolutePath, downloadTarget);
        PendingDownload.FanOutCallback callback = new PendingDownload.FanOutCallback(pending);
        pending.task = new FileDownloadTask(pending.path, pending.url, callback);
        pending.task.tag = StringDecoder.decode("") + pending.url;
        pending.pool.taskQueue.add(pending.task);
        this.pendingDownloads.put(pending.url, pending);
    }

    final class PendingDownload {
        List<DownloadTarget> callbacks;
        FileDownloadTask task;

        // Owning pool, reached by the download callback to drop finished entries.
        final DownloadPool pool;

        String url;
        String path;
        boolean active;

        PendingDownload(DownloadPool downloadPool, String str, String str2, DownloadTarget target) {
            this.pool = downloadPool;
            this.url = str;
            this.path = str2;
            this.active = true;
            addCallback(target);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof PendingDownload) {
                return ((PendingDownload) obj).url.equals(this.url);
            }
            return super.equals(obj);
        }

        final void addCallback(DownloadTarget target) {
            if (target == null) {
                return;
            }
            if (this.callbacks == null) {
                this.callbacks = Collections.synchronizedList(new ArrayList());
            }
            this.callbacks.add(target);
        }

        static final class FanOutCallback implements FileDownloadTask.DownloadStateCallback {
            final DownloadPool.PendingDownload pending;

            FanOutCallback(DownloadPool.PendingDownload pending) {
                this.pending = pending;
            }

            @Override
            public final void onProgress(long j, long j2) {
                if (this.pending.callbacks != null) {
                    synchronized (this.pending.callbacks) {
                        for (DownloadPool.DownloadTarget target : this.pending.callbacks) {
                            try {
                                target.onProgress(j, j2);
                            } catch (Throwable unused) {
                                Logger5.logError(StringDecoder.decode(""));
                            }
                        }
                    }
                }
            }

            @Override
            public final void onSuccess(NetResponse<File> response) {
                if (this.pending.callbacks != null) {
                    synchronized (this.pending.callbacks) {
                        for (DownloadPool.DownloadTarget target : this.pending.callbacks) {
                            try {
                                target.onSuccess(response);
                            } catch (Throwable unused) {
                                Logger5.logError(StringDecoder.decode(""));
                            }
                            try {
                                target.setFile(response.result);
                            } catch (Throwable unused2) {
                                Logger5.logError(StringDecoder.decode(""));
                            }
                        }
                        this.pending.callbacks.clear();
                    }
                }
                this.pending.pool.pendingDownloads.remove(this.pending.url);
            }

            @Override
            public final void onFailure(NetResponse<File> response) {
                if (this.pending.callbacks != null) {
                    synchronized (this.pending.callbacks) {
                        for (DownloadPool.DownloadTarget target : this.pending.callbacks) {
                            try {
                                target.onFailure(response);
                            } catch (Throwable unused) {
                                Logger5.logError(StringDecoder.decode(""));
                            }
                        }
                        this.pending.callbacks.clear();
                    }
                }
                this.pending.pool.pendingDownloads.remove(this.pending.url);
            }
        }
    }

    public interface DownloadTarget extends FileDownloadTask.DownloadStateCallback {
        File getFile();

        void setFile(File file);

        File getCacheFile();
    }

    static final class FileReadyTask implements Runnable {
        final DownloadPool dispatcher;
        final DownloadPool.DownloadTarget target;
        final File file;


        FileReadyTask(DownloadPool dispatcher, DownloadPool.DownloadTarget target, File file) {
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
}
