package com.renratec.download;

import android.content.Context;
import android.os.Build;

public final class PermissionUtils {
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable th) {
            th.printStackTrace();
            if (Build.VERSION.SDK_INT >= 23) {
                return -1;
            }
            return 0;
        }
    }
}
