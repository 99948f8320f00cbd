/*
 * Finds the current process name, caches it in a static field and classifies the process by it.
 * getProcessName first returns a non-empty cached name. Otherwise it searches ActivityManager's
 * running processes for this pid, then falls back to reading a per-pid file. isSubProcess checks
 * two name suffixes; isMainProcess requires the name to equal the package name and not contain a
 * marker.
 */
package com.renratec.download;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class ProcessUtils2 {
    private static String processName;

    private static String readProcessNameFromFile() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("")
                    + android.os.Process.myPid() + StringDecoder.decode("")), StringDecoder.decode("")));
            int i;
            StringBuilder stringBuilder = new StringBuilder();
            // Reading stops at end of stream (-1) or at the first NUL char (0), so a
            // NUL-terminated name is cut at the terminator.
            while ((i = bufferedReader.read()) > 0) {
                stringBuilder.append((char) i);
            }
            String stringBuilder2 = stringBuilder.toString();
            // A failed close still returns the name already read.
            try {
                bufferedReader.close();
                return stringBuilder2;
            } catch (Exception ignored) {
                return stringBuilder2;
            }
        } catch (Throwable th) {
            // Any failure while opening or reading yields null, after an attempt to close the
            // reader.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored2) {
                    // ignored
                }
            }
            return null;
        }
    }

    public static boolean isSubProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && (processName.endsWith(StringDecoder.decode(""))
                || processName.endsWith(StringDecoder.decode("")));
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A name containing the marker text never counts as main, even if it otherwise matches.
        if (processName != null && processName.contains(StringDecoder.decode(""))) {
            return false;
        }
        // With package com.example.app, the name com.example.app passes, while
        // com.example.app:push fails the equality.
        return processName != null && processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        String str = processName;
        // Only a non-empty cached name short-circuits, so a null from an earlier failed lookup is
        // looked up again on the next call.
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            int myPid = android.os.Process.myPid();
            // getRunningAppProcesses can return null; iterating it then throws, and the catch
            // sends control to the file fallback.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == myPid) {
                    str = runningAppProcessInfo.processName;
                    processName = str;
                    return str;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no entry matches this pid or the lookup fails; the file result, possibly
        // null, is cached.
        return processName = readProcessNameFromFile();
    }
}
