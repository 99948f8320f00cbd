package com.renratec.download;

import android.os.Handler;

/**
 * Where the trace directory cannot be watched: asks the system every 5 seconds, on the
 * background thread, whether this process is not responding, and has it reported.
 */
public final class ConfigFileWatcher implements Runnable {
    private static final long INTERVAL_MILLIS = 5000L;
    private final AnrReporter reporter;
    private final Handler handler;

    public ConfigFileWatcher(AnrReporter reporter) {
        this.reporter = reporter;
        this.handler = BackgroundThread.getHandler();
        this.handler.postDelayed(this, INTERVAL_MILLIS);
    }

    @Override
    public void run() {
        try {
            reporter.report(100, null, 1);
        } finally {
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    }
}
