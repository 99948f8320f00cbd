package com.renratec.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Process facts for the crash reports: this process's name, whether it is the app's main process
 * or the crash upload process, and the system's error state of an ANR.
 */
public final class ProcessUtils3 {
    private static final String UPLOAD_PROCESS_SUFFIX = ":crash_upload";

    public static String getProcessName(Context context) {
        return ProcessNameUtil.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils2.isMainProcess(context);
    }

    public static boolean isCrashUploadProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.endsWith(UPLOAD_PROCESS_SUFFIX);
    }

    /** Asks the system up to retryCount times, 200 ms apart, for a process that is not responding. */
    public static ActivityManager.ProcessErrorStateInfo findErrorStateInfo(Context context, int retryCount) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (int i = 0; manager != null && i < retryCount; i++) {
            List<ActivityManager.ProcessErrorStateInfo> errors = manager.getProcessesInErrorState();
            if (errors != null) {
                for (ActivityManager.ProcessErrorStateInfo info : errors) {
                    if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return info;
                    }
                }
            }
            SystemClock.sleep(200);
        }
        return null;
    }

    /** Adds the app's package, version name and version code. */
    public static void addAppConfig(Context context, JSONObject json) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("package", context.getPackageName());
            json.put("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
        } catch (Throwable ignored) {
        }
    }
}
