package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The ads' stored download models ({@link StoredResponse}) by ad id, each bound to its download task by the
 * task's download id; kept in the shared preferences across launches.
 */
public final class DownloadTaskCache {
    private static final String PREFS = "DownloadTaskCache";

    public final Map<Long, StoredResponse> responses = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    public static final class Holder {
        private static final DownloadTaskCache INSTANCE = new DownloadTaskCache();

        public static DownloadTaskCache getInstance() {
            return INSTANCE;
        }
    }

    /** Reads the stored models once. */
    public final void init() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            try {
                SharedPreferences prefs = ServiceLocator.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    StoredResponse response = StoredResponse.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                    if (response.startTime > 0 && !responses.containsKey(response.startTime)) {
                        responses.put(response.startTime, response);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loaded = true;
        }
    }

    /** Writes the models held now to the shared preferences. */
    public final void flush() {
        init();
        SharedPreferences.Editor editor = ServiceLocator.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.clear();
        for (StoredResponse response : responses.values()) {
            editor.putString(String.valueOf(response.startTime), response.toJson().toString());
        }
        editor.apply();
    }

    public final void saveResponse(StoredResponse response) {
        if (response == null || response.startTime <= 0) {
            return;
        }
        init();
        responses.put(response.startTime, response);
        flush();
    }

    /** The stored model of a download task, found by the task's download id. */
    public final StoredResponse find(DownloadInfo info) {
        return info == null ? null : find(info.getDownloadId());
    }

    public final StoredResponse find(int downloadId) {
        init();
        for (StoredResponse response : responses.values()) {
            if (response.depth == downloadId) {
                return response;
            }
        }
        return null;
    }

    /** Each ad's download model, settings and options, as its controller was handed them. */
    public final Map<Long, TaskInfo> taskInfoMap = new ConcurrentHashMap<>();
    public final Map<Long, com.renratec.download.DownloadInfo> settingsMap = new ConcurrentHashMap<>();
    public final Map<Long, StatusProvider> configMap = new ConcurrentHashMap<>();

    /** One ad's download model, settings and options together. */
    public static final class ModelBundle {
        public long taskId;
        public TaskInfo taskInfo;
        public com.renratec.download.DownloadInfo settings;
        public StatusProvider networkSetting;

        public final boolean isValid() {
            return taskId > 0 && taskInfo != null && settings != null && networkSetting != null;
        }
    }

    public final void putExtraInfo(long id, com.renratec.download.DownloadInfo settings) {
        if (settings != null) {
            settingsMap.put(id, settings);
        }
    }

    public final void putConfig(long id, StatusProvider config) {
        if (config != null) {
            configMap.put(id, config);
        }
    }

    public final StoredResponse getTask(long id) {
        init();
        return responses.get(id);
    }

    /** The ad's download model as handed to its controller, else as stored. */
    public final TaskInfo getTaskInfo(long id) {
        TaskInfo info = taskInfoMap.get(id);
        if (info == null) {
            StoredResponse stored = getTask(id);
            if (stored != null) {
                info = stored.toCacheRecord();
            }
        }
        return info;
    }

    public final ModelBundle getModelBundle(long id) {
        ModelBundle bundle = new ModelBundle();
        bundle.taskId = id;
        bundle.taskInfo = getTaskInfo(id);
        bundle.settings = settingsMap.get(id);
        bundle.networkSetting = configMap.get(id);
        return bundle;
    }
}
