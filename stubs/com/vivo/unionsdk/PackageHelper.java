package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the union SDK's package facts: version name, and the version code of a package
 * (-1 when it is not installed).
 */
public final class PackageHelper {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return -1;
        }
    }
}
