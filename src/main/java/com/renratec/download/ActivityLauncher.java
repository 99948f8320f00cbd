package com.renratec.download;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the ad's screens; a start that fails goes to the callback instead of the caller.
 */
public final class ActivityLauncher {

    public interface Callback {
        void onError(Throwable e);
    }

    public static boolean launch(Context context, Intent intent, Callback callback) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
            return false;
        }
    }
}
