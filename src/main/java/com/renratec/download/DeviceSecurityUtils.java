package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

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

    /** Whether the package holds the permission. */
    public static boolean checkPermission(Context context, String packageName, String permission) {
        try {
            return context.getPackageManager().checkPermission(permission, packageName)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The shared storage is not mounted, so downloads go to the app's own files. */
    public static boolean isSecureDevice() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The device is the ROM of RomDetector2's default variant, whose name is hidden. */
    public static boolean isSpecialDevice() {
        return RomDetector2.isRomDefault();
    }

    private DeviceSecurityUtils() {
    }
}
