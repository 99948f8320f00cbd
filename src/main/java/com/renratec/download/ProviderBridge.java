package com.renratec.download;

import android.app.Activity;

/**
 * Hands the game's context on to the ad layer's provider side (ProviderPrefs).
 */
public final class ProviderBridge {
    /** At the app's start nothing is there to hand on yet: the first activity brings the context. */
    public static void initBridge() {
    }

    public static void init(Activity activity) {
        ProviderPrefs.context = activity.getApplicationContext();
    }
}
