/*
 * Performs one-time crash-reporting setup. It validates the context and payload, switches to the
 * application context, stores both in SdkGlobals, and creates the data processor and crash handler
 * callback. It then posts database and crash-upload work to a background handler. The init entry
 * points are synchronized on the class, and the initialized flag makes repeated calls return
 * early.
 */
package com.renratec.download;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class SdkInitializer {

    private static boolean initialized = false;
    private static boolean ready = false;
    private static boolean paused = false;
    private static boolean reportEnabled = false;

    /**
     * Class-level locks are reentrant, so the chain through initInternal to doInit holds one lock
     * throughout.
     */
    public static synchronized void init(Context context, ReportPayload payload) {
        initInternal(context, payload);
    }

    /**
     * Not synchronized; it writes the filter straight into the registry returned by
     * SdkGlobals.getRegistry().
     */
    public static void setThrowableFilter(CrashFilter manager) {
        SdkGlobals.getRegistry().filter = manager;
    }

    private static synchronized void initInternal(Context context, ReportPayload payload) {
        doInit(context, payload);
    }

    private static synchronized void doInit(Context context, ReportPayload payload) {
        // This is checked before argument validation, so after a successful init even a null
        // context returns quietly.
        if (initialized) {
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode("BAdfEhcNB0tHTRQcEQQXVR0EXhgJHV0KXA=="));
        }

        if (payload == null) {
            throw new IllegalArgumentException(StringDecoder.decode("FwlDBx8GUwZfSxNIUwNSGxwfClYSBF1I"));
        }

        // Non-Application contexts are replaced by their application context before anything
        // stores them.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        // Returns before initialized is set, so in that process every later call repeats this
        // check and returns again.
        if (ProcessUtils3.isCrashUploadProcess(context)) {
            return;
        }

        SdkGlobals.init(context, payload);

        // Created only once; an instance already present is kept.
        if (DataProcessorManager.instance == null) {
            DataProcessorManager.instance = new DataProcessorManager(context);
        }

        CrashHandler3 handler = CrashHandler3.getInstance();
        handler.callback = new CrashHandler4(context);

        // The flags are set before the background work is posted, so a second call returns at the
        // top even while that work is still pending.
        ready = true;
        paused = false;
        initialized = true;
        reportEnabled = false;

        final Context appContext = context;
        BackgroundThread.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                // Database setup runs on the background handler thread, not on the caller's
                // thread.
                DownloadDbHelper.getInstance().init(appContext);

                // Crash files are uploaded from the main process only; a failed lookup still uploads.
                boolean uploadCrash = false;
                try {
                    if (ProcessUtils3.getProcessName(SdkGlobals.getContext()).equals(appContext.getPackageName())) {
                        uploadCrash = true;
                    }
                } catch (Exception e) {
                    uploadCrash = true;
                }

                if (uploadCrash) {
                    // Posted with zero delay to the same handler, so the upload runs after this
                    // Runnable returns rather than inside it.
                    BackgroundThread.getHandler().postDelayed(new CrashFileUploader(appContext), 0L);
                }

                if (this.anrEnabled) {
                    AnrReporter reporter = WatcherRegistry.forContext(appContext).anrReporter;
                    if (!reporter.running) {
                        if (Build.VERSION.SDK_INT < 21) {
                            reporter.fileWatcher = new FileWatcher(reporter, StringDecoder.decode("SAxQEhNaEgVYFw=="));
                            reporter.fileWatcher.startWatching();
                        } else {
                            reporter.uploader = new ConfigFileWatcher(reporter);
                        }
                        reporter.running = true;
                    }
                }
            }

            private final boolean anrEnabled = false;
        });
    }
}
