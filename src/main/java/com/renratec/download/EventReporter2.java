package com.renratec.download;

/**
 * The SDK's stats reporter: hands each report to this process's report dispatcher
 * ({@link AppRuntime#getAdManager()}), which queues it for upload.
 */
public final class EventReporter2 {
    private static volatile TaskCallback dispatcher;

    private EventReporter2() {
    }

    public static void init() {
        if (dispatcher == null) {
            synchronized (EventReporter2.class) {
                if (dispatcher == null) {
                    dispatcher = AppRuntime.getAdManager();
                }
            }
        }
    }

    public static void report(JsonSource report) {
        if (report == null) {
            return;
        }
        init();
        dispatcher.onSuccess(report);
    }
}
