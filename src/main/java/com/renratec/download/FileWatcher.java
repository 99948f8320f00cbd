package com.renratec.download;

import android.os.FileObserver;

/** Watches the system's ANR trace directory and has each written trace file reported. */
public final class FileWatcher extends FileObserver {
    private final AnrReporter reporter;
    private final String path;

    public FileWatcher(AnrReporter reporter, String path) {
        super(path, CLOSE_WRITE);
        this.reporter = reporter;
        this.path = path;
    }

    @Override
    public void onEvent(int event, final String file) {
        if (file == null) {
            return;
        }
        BackgroundThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                reporter.report(200, path + "/" + file, 20);
            }
        });
    }
}
