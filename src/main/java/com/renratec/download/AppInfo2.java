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
        String packageName;
        try {
            packageName = context.getPackageName();
        } catch (Throwable ignored) {
            packageName = "";
        }
        if (packageName == null) {
            return "";
        }
        return packageName.trim();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static String getExternalStoragePath() {
        String storagePath = null;
        try {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable ignored) {
        }
        if (storagePath == null) {
            return "";
        }
        return storagePath.trim();
    }

    public static String getDataDirectoryPath() {
        String dataPath = null;
        try {
            dataPath = Environment.getDataDirectory().getPath();
        } catch (Throwable ignored) {
        }
        if (dataPath == null) {
            return "";
        }
        return dataPath.trim();
    }

    public static String getFilesDirPath(Context context) {
        String filesPath;
        try {
            filesPath = context.getFilesDir().getAbsolutePath();
        } catch (Throwable ignored) {
            filesPath = "";
        }
        if (filesPath == null) {
            return "";
        }
        return filesPath.trim();
    }

    public static String getSourceDirPath(Context context) {
        String sourceDir;
        try {
            sourceDir = context.getApplicationInfo().sourceDir;
        } catch (Throwable ignored) {
            sourceDir = "";
        }
        if (sourceDir == null) {
            return "";
        }
        return sourceDir.trim();
    }
}
