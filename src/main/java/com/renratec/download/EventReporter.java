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

    /** A JSON object of the names, each with its value. */
    static JSONObject values(String[] names, Object... values) {
        JSONObject extra = new JSONObject();
        try {
            for (int i = 0; i < names.length; i++) {
                extra.put(names[i], values[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /** The ad's stored model, else one made from its download model and settings as handed to its controller. */
    private static StoredResponse model(TaskInfo taskInfo, com.renratec.download.DownloadInfo settings) {
        if (taskInfo == null) {
            return null;
        }
        StoredResponse stored = DownloadTaskCache.Holder.getInstance().getTask(taskInfo.getTotalBytes());
        if (stored == null && settings != null) {
            stored = new StoredResponse(taskInfo, settings, new DownloadOptions.OptionsBuilder().build());
        }
        return stored;
    }

    private static StoredResponse model(long id) {
        DownloadTaskCache cache = DownloadTaskCache.Holder.getInstance();
        return model(cache.getTaskInfo(id), cache.settingsMap.get(id));
    }

    public static void reportEventWithExtra(String tag, String label, JSONObject extra, TaskInfo taskInfo,
                                            com.renratec.download.DownloadInfo settings) {
        report(tag, label, extra, model(taskInfo, settings));
    }

    public static void reportEventWithValues(String tag, String label, JSONObject extra, int value, int extValue,
                                             TaskInfo taskInfo, com.renratec.download.DownloadInfo settings) {
        JSONObject values = extra == null ? new JSONObject() : extra;
        try {
            values.put("value", value);
            values.put("extValue", extValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        report(tag, label, values, model(taskInfo, settings));
    }

    public static void report(String label, DownloadTaskCache.ModelBundle bundle) {
        if (bundle != null) {
            report(bundle.settings == null ? null : bundle.settings.getDownloadUrl(), label, null,
                    model(bundle.taskInfo, bundle.settings));
        }
    }

    public static void report(long id, int status) {
        report(id, status, null);
    }

    public static void report(long id, int status, DownloadInfo info) {
        report(null, "status", info == null ? values(new String[]{"status"}, status)
                : values(new String[]{"status", "downloadId", "downloadStatus"}, status, info.getDownloadId(),
                info.getStatusCode()), model(id));
    }

    public final void reportStatus(long id, int status) {
        report(id, status, null);
    }

    public final void reportStatusFlag(long id, boolean flag, int value) {
        report(null, "statusFlag", values(new String[]{"flag", "value"}, flag, value), model(id));
    }

    public final void reportModelEvent(String label, DownloadTaskCache.ModelBundle bundle) {
        report(label, bundle);
    }
}
