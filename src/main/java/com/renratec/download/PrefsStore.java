package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PrefsStore {
    private static Map<String, PrefsStore> instances = new HashMap<>();

    private SharedPreferences prefs;

    private PrefsStore(String name, Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static PrefsStore getInstance(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            name = StringDecoder.decode("");
        }

        PrefsStore instance = instances.get(name);
        if (instance == null) {
            instance = new PrefsStore(name, context);
            instances.put(name, instance);
        }
        return instance;
    }

    public final void putInt(String key, int v) {
        try {
            prefs.edit().putInt(key, v).apply();
        } catch (Throwable unused) {

        }
    }

    public final void putLong(String key, long v) {
        try {
            prefs.edit().putLong(key, v).apply();
        } catch (Throwable unused) {

        }
    }

    public final void putString(String key, String v) {
        try {
            prefs.edit().putString(key, v).apply();
        } catch (Throwable unused) {

        }
    }

    public final void putStringSet(String key, Set<String> v) {
        try {
            prefs.edit().putStringSet(key, v).apply();
        } catch (Throwable unused) {

        }
    }

    public final int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (Throwable ut) {
            return defValue;
        }
    }

    public final long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (Throwable ut) {
            return defValue;
        }
    }

    public final String getString(String key) {
        try {
            return getString(key, "");
        } catch (Throwable ut) {
            return null;
        }
    }

    public final String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (Throwable ut) {
            return defValue;
        }
    }

    public final Set<String> getStringSet(String key) {
        try {
            return prefs.getStringSet(key, null);
        } catch (Throwable ut) {
            return null;
        }
    }

    public final void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Throwable unused) {
        }
    }
}
