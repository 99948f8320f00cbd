/*
 * Holds the downloader's shared collaborators in static fields so any class can reach them without
 * passing references. Several getters create a default the first time they are asked: a progress
 * monitor, an empty Marker, a permission requester, a no-op download callback and a settings
 * provider that returns an empty JSON object. The context is stored once, as the application
 * context, and getContext fails until it is set. Timeout and download directory values are read
 * from the merged settings with built-in fallbacks.
 */
package com.renratec.download;

import android.content.Context;
import android.os.Environment;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public final class ServiceLocator {
    public static PermissionHandler2 networkPolicy;
    public static FeatureFlag installerBridge;
    public static EventSink progressMonitor;
    public static DownloadFileDialog downloadFileDialog;
    public static ProgressNotifer progressNotifer;
    public static RequestConfig logger;
    public static NetworkClient httpClient;
    public static BooleanSupplier eventListener;
    public static MonitorDispatcher monitorDispatcher;
    private static Marker defaultListener;
    private static DownloadListener2 defaultCallback;
    public static SettingsProvider settingsProvider;
    public static Context context;
    public static DownloadGuard downloadGuard;

    public static Context getContext() {
        if (context == null) {
            // Calling this before setContext throws instead of returning null.
            throw (new IllegalArgumentException(StringDecoder.decode("")));
        }
        return context;
    }

    public static void setContext(Context context1) {

        // The first usable context wins and later calls are ignored. Using the application context
        // avoids keeping an Activity alive.
        if (ServiceLocator.context == null && context1 != null && context1.getApplicationContext() != null) {
            ServiceLocator.context = context1.getApplicationContext();
        }
    }

    public static MonitorDispatcher getMonitorDispatcher() {
        if (monitorDispatcher == null) {
            monitorDispatcher = new DownloadProgressMonitor();
        }
        return monitorDispatcher;
    }

    public static Marker getDefaultListener() {
        if (defaultListener == null) {
            // The default Marker is an empty anonymous implementation.
            defaultListener = new Marker() {
            };
        }
        return defaultListener;
    }

    public static ProgressNotifer getNotifier() {
        return progressNotifer;
    }

    public static PermissionHandler2 getNetworkPolicy() {
        if (networkPolicy == null) {
            networkPolicy = new PermissionRequester();
        }
        return networkPolicy;
    }

    public static DownloadListener2 getDefaultCallback() {

        if (defaultCallback == null) {
            // The default callback ignores every status change.
            defaultCallback = new DownloadListener2() {

                @Override
                public void onStatusChanged(DownloadInfo downloadInfo, a callback, int status) {

                }
            };
        }
        return defaultCallback;
    }

    public static JSONObject getSettings() {
        if (settingsProvider == null) {
            settingsProvider = new SettingsProvider() {
                @Override
                public JSONObject load() {
                    return new JSONObject();
                }
            };
        }
        JSONObject downloaderConfig = new JSONObject();
        // The provider is asked again on every call, so a replaced settingsProvider takes effect
        // on the next read.
        return AppUtils2.mergeJson(settingsProvider.load(), downloaderConfig);
    }

    public static long getDownloadTimeout() {

        long timeout = getSettings().optLong(StringDecoder.decode(""));
        // optLong returns 0 for a missing key, so an unset timeout becomes 10,000 ms.
        return timeout == 0 ? 10000 : timeout;
    }

    public static String getDefaultDownloadDir() {
        try {
            // The setting, when present, overrides this default under external storage. Any
            // failure, such as storage being unavailable, makes the method return null.
            String defaultPath = Environment.getExternalStorageDirectory().getPath() + File.separator + StringDecoder.decode("");
            return getSettings().optString(StringDecoder.decode(""), defaultPath);
        } catch (Throwable e) {
        }

        return null;
    }
}
