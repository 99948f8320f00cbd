package com.renratec.download;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's tracker with the security SDK ({@link DeviceIdProvider}): one per device id, started
 * once the SDK's provider exists.
 */
public final class Analytics {
    private static final Map<String, Analytics> trackers = new HashMap<>();
    private static volatile String lastDeviceId;
    public static volatile DeviceIdProvider deviceIdProvider;
    public volatile boolean reported;

    public static synchronized Analytics getInstance(String deviceId) {
        lastDeviceId = deviceId;
        Analytics tracker = trackers.get(deviceId);
        if (tracker == null) {
            tracker = new Analytics();
            trackers.put(deviceId, tracker);
        }
        return tracker;
    }

    public static synchronized DeviceIdProvider createTracker() {
        if (deviceIdProvider == null && lastDeviceId != null) {
            deviceIdProvider = DeviceIdProvider.getInstance(lastDeviceId);
        }
        return deviceIdProvider;
    }
}
