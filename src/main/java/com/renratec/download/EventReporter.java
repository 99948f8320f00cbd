package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * The download side's event log: each event of an ad's download (its label, extra values and the ad's stored
 * model) and each failed task goes to the host's {@link EventSink} ({@link ServiceLocator#progressMonitor});
 * with none set, it goes nowhere.
 */
public final class EventReporter {

    public static final class Holder {
        private static final EventReporter INSTANCE = new EventReporter();

        public static EventReporter getInstance() {
            return INSTANCE;
        }
    }

    public static void report(String label, StoredResponse model) {
        report(null, label, null, model);
    }

    public static void report(String label, JSONObject extra, StoredResponse model) {
        report(null, label, extra, model);
    }

    public static void report(String tag, String label, JSONObject extra, StoredResponse model) {
        EventSink sink = ServiceLocator.progressMonitor;
        if (sink != null && model != null) {
            sink.onEvent(tag, label, extra, model);
        }
    }

    public static void reportFailure(DownloadInfo info, a error) {
        EventSink sink = ServiceLocator.progressMonitor;
        if (sink != null && info != null) {
            sink.onDownloadFailed(info, error);
        }
    }
}
