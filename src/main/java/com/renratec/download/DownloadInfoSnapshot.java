package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** What an ad's download listener is told of its download: its id, state, sizes and file name. */
public final class DownloadInfoSnapshot {
    public long id;
    /** The download's state (the engine's status code). */
    public int chunkIndex;
    /** Total bytes. */
    public long startOffset;
    /** Bytes downloaded so far. */
    public long endOffset;
    public String fileName;

    public final void update(DownloadInfo info) {
        this.id = info.getDownloadId();
        this.chunkIndex = info.getStatusCode();
        this.startOffset = info.totalBytes;
        this.endOffset = info.getDownloadedBytes();
        this.fileName = info.getDisplayName();
    }
}
