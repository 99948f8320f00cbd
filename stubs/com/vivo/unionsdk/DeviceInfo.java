package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the union SDK's device facts.
 */
public final class DeviceInfo {
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }
}
