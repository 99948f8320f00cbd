package com.renratec.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限请求实现。
 */
public final class PermissionRequester implements PermissionHandler2 {

    private TaskCallback2 callback;

    @Override
    public final void request(Activity activity, String[] permissions, TaskCallback2 callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback = callback;
            activity.requestPermissions(permissions, 1);
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public final void onResult(String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && callback != null) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    callback.onError(permissions[i]);
                    return;
                }
            }
            callback.onSuccess();
        }
    }

    @Override
    public final boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
