package com.renratec.download;

import com.ss.android.socialbase.downloader.model.c;

public interface DownloadFilter {
    boolean isBlocked(c info);
    boolean allows(c info);
}
