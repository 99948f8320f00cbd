package com.renratec.download;

import android.os.SystemClock;

/**
 * The network type that the reports carry, read again at most once a minute.
 */
public final class NetworkHelper {
    private static final long MAX_AGE_MILLIS = 60000L;
    private static volatile int networkType;
    private static volatile long readAt;

    /** Reads the network type again when the one held is older than a minute. */
    public static void update() {
        if (readAt == 0L || SystemClock.elapsedRealtime() - readAt > MAX_AGE_MILLIS) {
            refresh();
        }
    }

    /** Reads the network type now. */
    public static int refresh() {
        networkType = NetworkUtils2.getNetworkType2(AppRuntime.getAppContext());
        readAt = SystemClock.elapsedRealtime();
        return networkType;
    }
}
