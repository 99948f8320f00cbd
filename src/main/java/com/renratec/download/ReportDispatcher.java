package com.renratec.download;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Puts the reports that it is handed on the upload queues: a finished one on the primary queue,
 * a failed one on the secondary queue.
 */
public class ReportDispatcher implements TaskCallback {
    private static volatile ReportDispatcher defaultDispatcher;

    public static ReportDispatcher getDefault() {
        if (defaultDispatcher == null) {
            synchronized (ReportDispatcher.class) {
                if (defaultDispatcher == null) {
                    defaultDispatcher = new ReportDispatcher();
                }
            }
        }
        return defaultDispatcher;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure(JsonSource jsonSource) {
        if (jsonSource != null) {
            AppRuntime.getSecondaryManager().send(new QueuedReport(UUID.randomUUID().toString(), jsonSource.toJson()));
        }
    }

    @Override
    public void onSuccess(JsonSource jsonSource) {
        if (jsonSource != null) {
            AppRuntime.getPrimaryManager().send(new QueuedReport(UUID.randomUUID().toString(), jsonSource.toJson()));
        }
    }

    /**
     * A report waiting on an upload queue, known by its key.
     */
    public static final class QueuedReport implements ValueProvider {
        public final String key;
        public final JSONObject payload;

        public QueuedReport(String key, JSONObject payload) {
            this.key = key;
            this.payload = payload;
        }

        public final JSONObject getPayload() {
            return payload;
        }

        @Override
        public final String getValue() {
            return key;
        }
    }
}
