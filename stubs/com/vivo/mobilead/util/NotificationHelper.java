package com.vivo.mobilead.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the vivo SDK's prompt to open a just-installed app: a toast.
 */
public final class NotificationHelper {
    private final Activity activity;
    private Toast toast;

    public NotificationHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String pkg, String label) {
        toast = Toast.makeText(activity, label, Toast.LENGTH_LONG);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
