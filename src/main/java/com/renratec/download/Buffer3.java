package com.renratec.download;

import com.ss.android.socialbase.downloader.i.h;

/**
 * 按当前网速等级调整重试次数。
 */
public interface Buffer3 {
    int adjust(int retryCount, h status);
}
