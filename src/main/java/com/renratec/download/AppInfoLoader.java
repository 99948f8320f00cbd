package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The installed version of a package, read from the package manager; null when it is not installed. */
public final class AppInfoLoader {

    public static AppInfo load(String packageName) {
        Context context = SdkContext.getContext();
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new AppInfo(info.versionCode, info.versionName);
        } catch (Throwable e) {
            return null;
        }
    }

    public static final class AppInfo {
        public final int versionCode;
        public final String versionName;

        AppInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }
    }
}
