package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the vivo SDK's device facts.
 */
public final class DeviceInfo {
    private static String androidId = "";

    public static void initInfo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getsAndroidID() {
        return androidId;
    }
}
