package com.renratec.download;

import android.content.Context;

/**
 * The reporter's state: its context, the app key, channel, device id and SDK version it reports
 * under, and whether the service accepted the app (validated) and its report (validResponse).
 */
public final class CrashReporter {
    private static volatile CrashReporter instance;
    static String appKey;
    static String channel;
    static String deviceId;
    static String sdkVersion;
    static volatile boolean validated;
    static volatile boolean validResponse;
    Context context;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
