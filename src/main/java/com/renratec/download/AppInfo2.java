package com.renratec.download;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

public final class AppInfo2 {
    // Obtains the current Application through a hidden static accessor via reflection.
    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        try {
            return (Application) Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode("")).invoke(null, new Object[0]);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        String str;
        try {
            str = context.getPackageName();
        } catch (Throwable ignored) {
            str = "";
        }
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static String getExternalStoragePath() {
        String str = null;
        try {
            str = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable ignored) {
        }
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public static String getDataDirectoryPath() {
        String str = null;
        try {
            str = Environment.getDataDirectory().getPath();
        } catch (Throwable ignored) {
        }
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public static String getFilesDirPath(Context context) {
        String str;
        try {
            str = context.getFilesDir().getAbsolutePath();
        } catch (Throwable ignored) {
            str = "";
        }
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public static String getSourceDirPath(Context context) {
        String str;
        try {
            str = context.getApplicationInfo().sourceDir;
        } catch (Throwable ignored) {
            str = "";
        }
        if (str == null) {
            return "";
        }
        return str.trim();
    }
}
