package com.renratec.download;

import java.io.File;

final class DownloadPool$PendingDownload$1 implements FileDownloadTask.DownloadStateCallback {
    final DownloadPool.PendingDownload pending;

    DownloadPool$PendingDownload$1(DownloadPool.PendingDownload pending) {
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
