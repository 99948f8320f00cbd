package com.renratec.download;

import android.app.Activity;
import android.content.Context;

/**
 * Hands the game's context on to the ad layer's provider side.
 */
public final class ProviderBridge {
    static Context context;

    /** At the app's start nothing is there to hand on yet: the first activity brings the context. */
    public static void initBridge() {
        context = null;
    }

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }
}
