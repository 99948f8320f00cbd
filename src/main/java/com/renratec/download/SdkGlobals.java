/*
 * Static holder for SDK-wide state. init records the start time and context, creates the
 * AppInfoProvider2 and marks the SDK initialized. Before that, getContext and getManager return
 * null, getInitTime returns 0 and isInitialized returns false. Apart from getPrefs, getters return
 * the stored fields directly.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class SdkGlobals {
    private static boolean initialized = false;
    private static long initTime;
    private static PrefsHelper prefs = null;
    private static String defaultTag = StringDecoder.decode("");

    @SuppressLint("StaticFieldLeak")
    private static AppInfoProvider2 manager;
    private static volatile ConcurrentHashMap<Integer, String> messageCache;
    private static Context context;
    private static Options2 settings = new Options2();
    private static EventRegistry registry = new EventRegistry();
    private static volatile int cachedInt;
    private static volatile String cachedString;

    /**
     * Calling it again replaces the context, manager and start time.
     */
    static void init(Context context, ReportPayload reportPayload) {
        initTime = System.currentTimeMillis();
        SdkGlobals.context = context;
        manager = new AppInfoProvider2(SdkGlobals.context, reportPayload);
        initialized = true;
    }

    /**
     * Builds the helper on first use from the stored context, so it should be called after init.
     * Later calls return that same helper.
     */
    public static PrefsHelper getPrefs() {
        if (prefs == null) {
            synchronized (SdkGlobals.class) {
                prefs = new PrefsHelper(context);
            }
        }
        return prefs;
    }

    public static ConcurrentHashMap<Integer, String> getMessageCache() {
        return messageCache;
    }

    public static int getCachedInt() {
        return cachedInt;
    }

    public static String getCachedString() {
        return cachedString;
    }

    public static AppInfoProvider2 getManager() {
        return manager;
    }

    public static Context getContext() {
        return context;
    }

    public static Options2 getSettings() {
        return settings;
    }

    public static EventRegistry getRegistry() {
        return registry;
    }

    public static String getDefaultTag() {
        return defaultTag;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static long getInitTime() {
        return initTime;
    }
}
