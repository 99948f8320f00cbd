package com.renratec.download;

import android.content.Context;
import android.provider.Settings;

/** The device's Android id, for the header when the app gives no advertising id. */
final class DeviceIdHelper {
    static String getDeviceId(Context context, AppConfigStore config) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
