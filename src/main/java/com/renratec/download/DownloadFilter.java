package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadFilter {
    boolean isBlocked(DownloadInfo info);
    boolean allows(DownloadInfo info);
}
