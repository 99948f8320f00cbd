package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The advertising ids last seen, kept in the SDK's preferences, for when no id source answers. */
final class CacheStore {
    private static final String KEY = StringDecoder.decode("");
    private static volatile CacheStore instance;
    volatile CachedInfo cached;
    volatile OaidHelper.Callback<CachedInfo> listener;

    static final class CachedInfo {
        private final Map<String, String> map;

        CachedInfo(Map<String, String> map) {
            this.map = map;
        }

        Map<String, String> getMap() {
            return map;
        }

        String describe() {
            return new JSONObject(map).toString();
        }
    }

    private CacheStore(SharedPreferences prefs) {
        this.cached = read(prefs.getString(KEY, null));
    }

    static void load(Context context, SharedPreferences prefs) {
        getInstance(context, prefs);
    }

    static boolean isSupported(Context context) {
        return context != null;
    }

    static CacheStore getInstance(Context context, SharedPreferences prefs) {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore(prefs);
                }
            }
        }
        return instance;
    }

    private static CachedInfo read(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return new CachedInfo(map);
        } catch (JSONException e) {
            return null;
        }
    }
}
