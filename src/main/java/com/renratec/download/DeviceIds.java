package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The device's ids for the ad requests and reports: those that the system gives (each empty when
 * it refuses), and the SDK's own device id, made once and kept in its preferences.
 */
public final class DeviceIds {
    private static final String PREFS = "sdk_device_ids";
    private static final String DEVICE_ID = "device_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String id = prefs(context).getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }

    /** The device id if one was made already, else empty. */
    public static String getCachedToken(Context context) {
        return prefs(context).getString(DEVICE_ID, "");
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static long getBuildTime(Context context) {
        return Build.TIME;
    }

    public static JSONObject getIdsJson(Context context) {
        JSONObject ids = new JSONObject();
        try {
            ids.put("device_id", getDeviceId(context));
            ids.put("android_id", getAndroidId(context));
            ids.put("imei", getImei(context));
        } catch (Exception ignored) {
        }
        return ids;
    }
}
