package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.embedapplog.InitConfig;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfigStore {
    public volatile HashSet<Integer> abVids;
    public volatile JSONObject cachedAbConfig;
    public volatile JSONObject cachedConfig;
    private final Context context;
    public final InitConfig initConfig;
    public final SharedPreferences prefs;
    public final SharedPreferences abPrefs;
    public final SharedPreferences sessionPrefs;

    public AppConfigStore(Context context, InitConfig config) {
        this.context = context;
        this.initConfig = config;
        this.prefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        this.abPrefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        this.sessionPrefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public final long getLastSyncTime() {
        return this.prefs.getLong(StringDecoder.decode(""), 0);
    }

    public final HashSet<Integer> getAbVids() {
        HashSet<Integer> result = this.abVids;
        if (result == null) {
            try {
                JSONArray json = new JSONArray(this.prefs.getString(StringDecoder.decode(""), StringDecoder.decode("")));
                int len = json.length();
                result = new HashSet(len);
                for (int i = 0; i < len; i++) {
                    int vid = json.getInt(i);
                    if (vid > 0) {
                        result.add(Integer.valueOf(vid));
                    }
                }
            } catch (Throwable th) {
                DebugReporter.reportAll();
                result = new HashSet();
            }
            this.abVids = result;
        }
        return result;
    }

    public final Long getAbVersionTime() {
        if (getAbVids().size() > 0) {
            return Long.valueOf(this.prefs.getLong(StringDecoder.decode(""), 0));
        }
        return null;
    }

    public final Long getAbVersionSeq() {
        if (getAbVids().contains(Integer.valueOf(6))) {
            return Long.valueOf(this.prefs.getLong(StringDecoder.decode(""), 0));
        }
        return null;
    }

    public final int getLaunchCount() {
        return this.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public final boolean isMainProcess() {
        if (this.initConfig.getProcess() == 0) {
            this.initConfig.setProcess(!AppUtils2.getProcessName(this.context).contains(StringDecoder.decode("")));
        }
        return this.initConfig.getProcess() == 1;
    }

    public final String getAbVersion2() {
        if (!TextUtils.isEmpty(this.initConfig.getAbVersion())) {
            return this.initConfig.getAbVersion();
        }
        return this.abPrefs.getString(StringDecoder.decode(""), null);
    }

    public final JSONObject getAbConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            synchronized (this) {
                try {
                    if (hasAbConfig()) {
                        config = new JSONObject(this.abPrefs.getString(StringDecoder.decode(""), ""));
                    }
                } catch (JSONException e) {
                }
                if (config == null) {
                    config = new JSONObject();
                }
                this.cachedConfig = config;
            }
        }
        return config;
    }

    public final boolean hasAbConfig() {
        return this.prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public final long getSyncInterval() {
        return this.prefs.getLong(StringDecoder.decode(""), 30000);
    }

    public final long getRetryInterval() {
        return this.prefs.getLong(StringDecoder.decode(""), 30000);
    }
}
