package com.renratec.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

/** The download side's helpers for installed apps, intents and stored values. */
public final class ApkFileHelper {
    public static boolean hasActivityFor(Context context, Intent intent) {
        return AppReportUtils.canHandleIntent(context, intent);
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key);
    }

    /** The ad's app (its package, at least its version code) is installed. */
    public static boolean isApkDownload(TaskInfo model) {
        return model != null && createChecker(model.getDescription(), model.getRetryCount(), model.getPackageName()).check();
    }

    /** Checks whether the package is installed at the version code or later. */
    public static Checker createChecker(final String packageName, final int versionCode, final String versionName) {
        return new Checker() {
            @Override
            public boolean check() {
                if (TextUtils.isEmpty(packageName)) {
                    return false;
                }
                try {
                    PackageInfo info = ServiceLocator.getContext().getPackageManager().getPackageInfo(packageName, 0);
                    return info.versionCode >= versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }

    public static boolean hasValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** The text cut to at most {@code maxLength} characters. */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
