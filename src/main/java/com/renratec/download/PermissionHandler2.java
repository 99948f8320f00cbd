package com.renratec.download;

import android.app.Activity;
import android.content.Context;

/** Asks for runtime permissions on the download side; PermissionRequester is the default one. */
public interface PermissionHandler2 {
    void request(Activity activity, String[] permissions, TaskCallback2 callback);

    void onResult(String[] permissions, int[] grantResults);

    boolean hasPermission(Context context, String permission);
}
