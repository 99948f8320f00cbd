package com.renratec.download;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The downloader's settings: the engine's global config ({@link SdkContext#getConfigJson()}), over which a
 * task's own config, bound by its download id, takes precedence.
 */
public final class AppConfig {
    private static final SparseArray<AppConfig> taskConfigs = new SparseArray<>();
    private static AppConfig empty;

    private final JSONObject json;
    private final AppConfig global;

    private AppConfig(JSONObject json, AppConfig global) {
        this.json = json;
        this.global = global;
    }

    public static synchronized AppConfig getEmpty() {
        if (empty == null) {
            JSONObject config = SdkContext.getConfigJson();
            empty = new AppConfig(config != null ? config : new JSONObject(), null);
        }
        return empty;
    }

    public static AppConfig get(int downloadId) {
        AppConfig config;
        synchronized (taskConfigs) {
            config = taskConfigs.get(downloadId);
        }
        return config != null ? config : getEmpty();
    }

    public static AppConfig getConfig(int downloadId) { return get(downloadId); }
    public static AppConfig getConfigForTask(int downloadId) { return get(downloadId); }
    public static AppConfig getAppConfig(int downloadId) { return get(downloadId); }
    public static AppConfig getAppDownloadSetting(int downloadId) { return get(downloadId); }
    public static AppConfig getInstance(int downloadId) { return get(downloadId); }
    public static AppConfig forTask(int downloadId) { return get(downloadId); }
    public static AppConfig forDownload(int downloadId) { return get(downloadId); }
    public static AppConfig forDownloadId(int downloadId) { return get(downloadId); }

    public static AppConfig parseConfig(DownloadInfo info) {
        return info == null ? getEmpty() : get(info.getDownloadId());
    }

    /** The global settings turn the key's feature off. */
    public static boolean isGlobalDisabled(String key) {
        return getEmpty().getBoolean(key, false);
    }

    public static AppConfig ofJson(JSONObject json) {
        return json == null ? getEmpty() : new AppConfig(json, getEmpty());
    }

    public static void bindTaskConfig(int downloadId, JSONObject configJson) {
        AppConfig config = ofJson(configJson);
        if (config == getEmpty()) {
            return;
        }
        synchronized (taskConfigs) {
            taskConfigs.put(downloadId, config);
        }
    }

    public static void evict(int downloadId) {
        synchronized (taskConfigs) {
            taskConfigs.remove(downloadId);
        }
    }

    public static synchronized void reset() {
        empty = null;
        synchronized (taskConfigs) {
            taskConfigs.clear();
        }
    }

    /** Lets the global config answer the key again for every task. */
    public static void clearOverride(String key) {
        synchronized (taskConfigs) {
            for (int i = 0; i < taskConfigs.size(); i++) {
                taskConfigs.valueAt(i).json.remove(key);
            }
        }
    }

    private JSONObject holder(String key) {
        if (json.has(key) || global == null) {
            return json;
        }
        return global.json;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        JSONObject source = holder(key);
        Object value = source.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return source.optBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return holder(key).optInt(key, defaultValue);
    }

    public final int optInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return holder(key).optLong(key, defaultValue);
    }

    public final double getDouble(String key, double defaultValue) {
        return holder(key).optDouble(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return holder(key).optString(key, defaultValue);
    }

    public final JSONObject getJsonObject(String key) {
        return holder(key).optJSONObject(key);
    }

    public final JSONArray getJsonArray(String key) {
        return holder(key).optJSONArray(key);
    }
}
