/*
 * Static entry point for SDK setup and shared settings. init first reports the process to
 * RequestMonitor. In a subprocess, or in any other non-main process when debugMode is set, it
 * loads the cached remote config and starts a fetch. In the main process it creates the
 * RemoteConfigManager and, when given an Application, refreshes config on every activity resume
 * via refreshActivity, which does its work on a new thread. The remaining members hold injected
 * providers, lazily create a cache directory path, and hand out request queues built by
 * StoreFactory.
 */
package com.renratec.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.d.d;

import java.io.File;

public final class AdSdk {
    public static ConfigProvider2 configProvider = null;
    private static String cacheDirPath = null;
    private static boolean initialized = true;
    private static AppInfoProvider adConfig = null;
    private static StringTransformer appInfo = null;

    /**
     * Throws instead of returning null, so setAdConfig must be called before any caller reads the
     * config.
     */
    public static AppInfoProvider getAdConfig() {
        if (AdSdk.adConfig == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        return AdSdk.adConfig;
    }

    /**
     * The path is computed once and then reused. The result of mkdirs is not checked, so the path
     * is cached even if the directory could not be created. If anything throws, the error is
     * logged and the earlier value is returned, which is null on a first failed call.
     */
    public static String getCacheDirPath(Context context) {
        try {
            if (TextUtils.isEmpty(AdSdk.cacheDirPath)) {
                File cacheDir = new File(context.getCacheDir(),
                        StringDecoder.decode(""));
                cacheDir.mkdirs();
                AdSdk.cacheDirPath = cacheDir.getAbsolutePath();
            }
        }
        catch(Throwable throwable) {
            DebugLogger.logError(StringDecoder.decode(""));
        }

        return AdSdk.cacheDirPath;
    }

    public static StringTransformer getAppInfo() {
        return AdSdk.appInfo;
    }

    /**
     * Passes a null HttpStack to StoreFactory; the two-argument overload lets the caller supply
     * one.
     */
    public static RequestQueue getRequestQueue(Context context) {
        return StoreFactory.create(context, null);
    }

    public static RequestQueue getRequestQueue(Context context, HttpStack httpStack) {
        return StoreFactory.create(context, httpStack);
    }

    /**
     * context must be non-null, otherwise it throws IllegalArgumentException. application may be
     * null, in which case no lifecycle callbacks are registered.
     */
    public static void init(Context context, Application application, boolean debugMode) {
        if(context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        RequestMonitor.getInstance().init(context,
                ProcessUtils2.isMainProcess(context));

        // && binds tighter than ||, so this reads isSubProcess || (not main && debugMode). For
        // example, a non-main process that is not a subprocess, with debugMode false, skips the
        // fetch.
        if(ProcessUtils2.isSubProcess(context) || !ProcessUtils2.isMainProcess(context) && 
                debugMode) {
            RemoteConfigManager.getInstance(context).loadCachedConfig();
            RemoteConfigManager.getInstance(context).startFetch(false);
        }

        // Everything below, including the lifecycle callbacks, runs only in the main process.
        if(!ProcessUtils2.isMainProcess(context)) {
            return;
        }

        // Obtains the manager singleton here; the returned instance is not used.
        RemoteConfigManager.getInstance(context);
        if(application != null) {
            // Refresh the configuration whenever an activity comes to the foreground.
            application.registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                // The only callback with a body: each resume triggers a config refresh.
                @Override
                public void onActivityResumed(Activity activity) {
                    AdSdk.refreshActivity(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }
            });
        }
    }

    public static boolean isInitialized() {
        return AdSdk.initialized;
    }

    /**
     * A null activity is ignored. Every call starts its own thread with no de-duplication, so
     * quick successive resumes can run refreshes in parallel. Only the application context is
     * captured, so the thread does not hold the activity.
     */
    public static void refreshActivity(Activity activity) {
        if(activity != null) {
            Context context = activity.getApplicationContext();
            new Thread(StringDecoder.decode("")) {
                @Override
                public final void run() {
                    // Loads the cached config before refresh runs, in that order on the same
                    // thread.
                    RemoteConfigManager.getInstance(context).loadCachedConfig();
                    RemoteConfigManager.getInstance(context);
                    RemoteConfigManager.refresh(context);
                }
            }.start();
        }
    }

    public static void resetNetworkCache() {
        d.֏(d.a.֏);
    }

    public static void setAdConfig(AppInfoProvider appInfoProvider) {
        AdSdk.adConfig = appInfoProvider;
    }

    public static void setAppInfo(StringTransformer stringTransformer) {
        AdSdk.appInfo = stringTransformer;
    }

    public static void setConfigProvider(ConfigProvider2 provider) {
        AdSdk.configProvider = provider;
    }

    public static void setInitialized() {
        AdSdk.initialized = true;
    }
}
