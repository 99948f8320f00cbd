package com.renratec.download;

import android.content.SharedPreferences;

/** The advertising id that DeviceInfoProvider stored in the SDK's preferences, or null. */
final class DeviceIdStore {
    /** Where DeviceInfoProvider stores its ids. */
    private static final String IDS_KEY = StringDecoder.decode("");

    static String getDeviceId(SharedPreferences prefs) {
        DeviceInfoProvider.DeviceInfo2 info = DeviceInfoProvider.DeviceInfo2.fromJson(prefs.getString(IDS_KEY, ""));
        return info == null ? null : info.oaid;
    }
}
