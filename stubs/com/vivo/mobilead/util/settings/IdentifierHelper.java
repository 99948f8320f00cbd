package com.vivo.mobilead.util.settings;

import android.content.Context;

/**
 * Stand-in for the vivo SDK's reader of the device's advertising ids: this device has none.
 */
public final class IdentifierHelper {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }

    public static String getVaid(Context context) {
        return null;
    }
}
