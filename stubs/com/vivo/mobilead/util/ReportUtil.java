package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for the vivo SDK's reports to its server: no server is there, so it logs them.
 */
public final class ReportUtil {
    public static void reportNoWritePermission(int state) {
        Log.i("ReportUtil", "write permission " + state);
    }
}
