package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The shared preferences that PreferenceProvider serves, by file name, with the values last read
 * or written kept in memory per file.
 */
public final class PrefsCache {
    static WeakReference<Map<String, Map<String, Object>>> cacheRef;

    /** The file of a name: the SDK's default file when none is given. */
    static String toCacheKey(String prefsName) {
        return TextUtils.isEmpty(prefsName) ? "sdk_prefs" : prefsName;
    }

    static SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(toCacheKey(prefsName), Context.MODE_PRIVATE);
    }

    static boolean contains(Context context, String prefsName, String key) {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs != null && prefs.contains(key);
    }

    static Object getValue(Context context, String prefsName, String key) {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs == null ? null : prefs.getAll().get(key);
    }

    @SuppressWarnings("unchecked")
    static void put(Context context, String prefsName, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context, prefsName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
        putCached(prefsName, key, value);
    }

    private static Map<String, Object> cacheOf(String prefsName, boolean create) {
        Map<String, Map<String, Object>> cache = cacheRef == null ? null : cacheRef.get();
        if (cache == null) {
            if (!create) {
                return null;
            }
            cache = new HashMap<>();
            cacheRef = new WeakReference<>(cache);
        }
        Map<String, Object> values = cache.get(toCacheKey(prefsName));
        if (values == null && create) {
            values = new HashMap<>();
            cache.put(toCacheKey(prefsName), values);
        }
        return values;
    }

    static Object getCached(String prefsName, String key) {
        Map<String, Object> values = cacheOf(prefsName, false);
        return values == null ? null : values.get(key);
    }

    static void putCached(String prefsName, String key, Object value) {
        cacheOf(prefsName, true).put(key, value);
    }
}
