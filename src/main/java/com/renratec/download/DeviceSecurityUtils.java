package com.renratec.download;

/**
 * Checks made before the download engine touches the device's storage.
 */
public final class DeviceSecurityUtils {

    /** Recovering the stored tasks needs the engine's context. */
    public static void check() {
        if (SdkContext.getContext() == null) {
            throw new IllegalStateException();
        }
    }

    private DeviceSecurityUtils() {
    }
}
