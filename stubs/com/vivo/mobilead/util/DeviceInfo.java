package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;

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

    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Where the view's top left corner is on screen. */
    public static int[] getLeftTop(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** Where the view's bottom right corner is on screen. */
    public static int[] getRightBottom(View view) {
        int[] location = getLeftTop(view);
        if (location == null) {
            return null;
        }
        return new int[]{location[0] + view.getWidth(), location[1] + view.getHeight()};
    }

    public static String getUA() {
        return System.getProperty("http.agent");
    }
}
