/*
 * Persists ad slot JSON and per-key string, timestamp and flag values, through ProviderPrefs when
 * FeatureFlags2.isEnabled() returns true and through private SharedPreferences files otherwise.
 * Every file name starts with the prefix, and each read or write catches any Throwable and then
 * does nothing or returns a default (null, 0 or true). saveCookie writes an entry that loadString,
 * loadLong and loadBoolean read back under the same buildKey name, while takeCookie reads its
 * value once and then removes it.
 */
package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsCache2 {
    private Context context;
    private String prefix;

    PrefsCache2(Context context, String keyPrefix) {
        this.context = context;
        // A null or empty prefix becomes empty so the concatenated names never start with the text
        // null.
        this.prefix = TextUtils.isEmpty(keyPrefix) ? "" : keyPrefix;
    }

    private Context resolveContext() {
        Context context = this.context;
        // Falls back to the application-wide context when none was given to the constructor.
        return context == null ? AppRuntime.getContext() : context;
    }

    String getPrefsName() {
        return this.prefix + StringDecoder.decode("");
    }

    final SharedPreferences getPrefs(String name) {
        try {
            if (resolveContext() != null) {
                return resolveContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        } catch (Throwable unused) {
        }
        // Null here makes the callers' chained edit or get calls throw, which their own catch
        // blocks turn into a dropped write or a default value.
        return null;
    }

    final String getKey() {
        return this.prefix + StringDecoder.decode("");
    }

    final void saveAdSlot(AdSlot adSlot) {
        try {
            if (adSlot != null) {
                if (!TextUtils.isEmpty(adSlot.codeId)) {
                    String json = AdConfigJson.toJson(adSlot);
                    if (FeatureFlags2.isEnabled()) {
                        ProviderPrefs.putString(getPrefsName(), adSlot.codeId, json);
                    } else {
                        getPrefs(getPrefsName()).edit().putString(adSlot.codeId, json).apply();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    final void saveCookie(String key, String json) {
        try {
            if (FeatureFlags2.isEnabled()) {
                ProviderPrefs.putBoolean(buildKey(key), StringDecoder.decode(""), Boolean.FALSE);
                ProviderPrefs.putLong(buildKey(key), StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
                ProviderPrefs.putString(buildKey(key), StringDecoder.decode(""), json);
                return;
            }
            // Writes the flag as false, the current time and the JSON together in one apply,
            // matching the three ProviderPrefs puts above.
            getPrefs(buildKey(key)).edit().putBoolean(StringDecoder.decode(""), false).putLong(StringDecoder.decode(""), System.currentTimeMillis()).putString(StringDecoder.decode(""), json).apply();
        } catch (Throwable unused) {
        }
    }

    public final AdSlot takeCookie() {
        String json;
        try {
            if (FeatureFlags2.isEnabled()) {
                json = ProviderPrefs.getString(getKey(), StringDecoder.decode(""), null);
                // Removing right after reading means a stored slot can be taken only once.
                ProviderPrefs.remove(getKey());
            } else {
                SharedPreferences prefs = getPrefs(getKey());
                json = prefs.getString(StringDecoder.decode(""), null);
                prefs.edit().clear().apply();
            }
            return AdConfigJson.fromJson(json);
        } catch (Throwable unused) {
            return null;
        }
    }

    final String buildKey(String key) {
        // Null and empty keys map to the same default key, so they share one store.
        if (TextUtils.isEmpty(key)) {
            key = StringDecoder.decode("");
        }
        return this.prefix + StringDecoder.decode("") + key;
    }

    final String loadString(String key) {
        try {
            if (FeatureFlags2.isEnabled()) {
                return ProviderPrefs.getString(buildKey(key), StringDecoder.decode(""), null);
            }
            return getPrefs(buildKey(key)).getString(StringDecoder.decode(""), null);
        } catch (Throwable unused) {
            return null;
        }
    }

    final long loadLong(String key) {
        try {
            if (FeatureFlags2.isEnabled()) {
                return ProviderPrefs.getLong(buildKey(key), StringDecoder.decode(""), 0L);
            }
            return getPrefs(buildKey(key)).getLong(StringDecoder.decode(""), 0L);
        } catch (Throwable unused) {
            return 0L;
        }
    }

    final boolean loadBoolean(String key) {
        try {
            if (FeatureFlags2.isEnabled()) {
                // Defaults to true, so a key never saved reads true while one written by
                // saveCookie reads false.
                return ProviderPrefs.getBoolean(buildKey(key), StringDecoder.decode(""), true);
            }
            return getPrefs(buildKey(key)).getBoolean(StringDecoder.decode(""), true);
        } catch (Throwable unused) {
            return true;
        }
    }

    final AdSlot loadCookieByKey(String codeId) {
        try {
            return AdConfigJson.fromJson(FeatureFlags2.isEnabled() ? ProviderPrefs.getString(getPrefsName(), codeId, null) : getPrefs(getPrefsName()).getString(codeId, null));
        } catch (Throwable unused) {
            return null;
        }
    }
}
