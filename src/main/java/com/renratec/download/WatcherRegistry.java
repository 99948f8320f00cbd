package com.renratec.download;

import android.content.Context;

/** Holds the process's one ANR reporter. */
public final class WatcherRegistry {
    private static volatile WatcherRegistry instance;
    public final AnrReporter anrReporter;

    private WatcherRegistry(Context context) {
        this.anrReporter = new AnrReporter(context);
    }

    public static WatcherRegistry forContext(Context context) {
        if (instance == null) {
            synchronized (WatcherRegistry.class) {
                if (instance == null) {
                    instance = new WatcherRegistry(context);
                }
            }
        }
        return instance;
    }
}
