package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsCache2 {
    private Context context;
    private String prefix;

    PrefsCache2(Context context, String str) {
        this.context = context;
        this.prefix = TextUtils.isEmpty(str) ? "" : str;
    }

    private Context resolveContext() {
        Context context = this.context;
        return context == null ? AppRuntime.getContext() : context;
    }

    String getPrefsName() {
        return this.prefix + StringDecoder.decode("");
    }

    final SharedPreferences getPrefs(String str) {
        try {
            if (resolveContext() != null) {
                return resolveContext().getSharedPreferences(str, Context.MODE_PRIVATE);
            }
        } catch (Throwable unused) {
        }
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

    final void saveCookie(String str, String str2) {
        try {
            if (FeatureFlags2.isEnabled()) {
                ProviderPrefs.putBoolean(buildKey(str), StringDecoder.decode(""), Boolean.FALSE);
                ProviderPrefs.putLong(buildKey(str), StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
                ProviderPrefs.putString(buildKey(str), StringDecoder.decode(""), str2);
                return;
            }
            getPrefs(buildKey(str)).edit().putBoolean(StringDecoder.decode(""), false).putLong(StringDecoder.decode(""), System.currentTimeMillis()).putString(StringDecoder.decode(""), str2).apply();
        } catch (Throwable unused) {
        }
    }

    public final AdSlot takeCookie() {
        String string;
        try {
            if (FeatureFlags2.isEnabled()) {
                string = ProviderPrefs.getString(getKey(), StringDecoder.decode(""), null);
                ProviderPrefs.remove(getKey());
            } else {
                SharedPreferences prefs = getPrefs(getKey());
                string = prefs.getString(StringDecoder.decode(""), null);
                prefs.edit().clear().apply();
            }
            return AdConfigJson.fromJson(string);
        } catch (Throwable unused) {
            return null;
        }
    }

    final String buildKey(String str) {
        if (TextUtils.isEmpty(str)) {
            str = StringDecoder.decode("");
        }
        return this.prefix + StringDecoder.decode("") + str;
    }

    final String loadString(String str) {
        try {
            if (FeatureFlags2.isEnabled()) {
                return ProviderPrefs.getString(buildKey(str), StringDecoder.decode(""), null);
            }
            return getPrefs(buildKey(str)).getString(StringDecoder.decode(""), null);
        } catch (Throwable unused) {
            return null;
        }
    }

    final long loadLong(String str) {
        try {
            if (FeatureFlags2.isEnabled()) {
                return ProviderPrefs.getLong(buildKey(str), StringDecoder.decode(""), 0L);
            }
            return getPrefs(buildKey(str)).getLong(StringDecoder.decode(""), 0L);
        } catch (Throwable unused) {
            return 0L;
        }
    }

    final boolean loadBoolean(String str) {
        try {
            if (FeatureFlags2.isEnabled()) {
                return ProviderPrefs.getBoolean(buildKey(str), StringDecoder.decode(""), true);
            }
            return getPrefs(buildKey(str)).getBoolean(StringDecoder.decode(""), true);
        } catch (Throwable unused) {
            return true;
        }
    }

    final AdSlot loadCookieByKey(String str) {
        try {
            return AdConfigJson.fromJson(FeatureFlags2.isEnabled() ? ProviderPrefs.getString(getPrefsName(), str, null) : getPrefs(getPrefsName()).getString(str, null));
        } catch (Throwable unused) {
            return null;
        }
    }
}
