package com.renratec.download;

import com.ss.android.socialbase.downloader.i.h;

public final class RetryCountAdjuster implements Buffer3 {

    @Override
    public final int adjust(int retryCount, h status) {
        if (status.ordinal() <= h.ؠ.ordinal()) {
            return 1;
        } else if (status == h.ހ) {
            --retryCount;
        }
        return retryCount;
    }
}
