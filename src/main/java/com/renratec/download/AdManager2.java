package com.renratec.download;

import android.content.Context;

/**
 * Hands the events that an ad screen reports (shown 1, failed 3, clicked 4) to the callback of
 * the AdSdkHelper call that started it.
 */
public final class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    private AdCallback callback;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void reportEvent(Context context, String positionId, String requestId, String adType, boolean cached, int event) {
        reportEvent(context, positionId, requestId, adType, cached, event, null);
    }

    public void reportEvent(Context context, String positionId, String requestId, String adType, boolean cached, int event,
                            String message) {
        AdCallback target = callback;
        if (target != null) {
            target.onResult(event);
        }
    }
}
