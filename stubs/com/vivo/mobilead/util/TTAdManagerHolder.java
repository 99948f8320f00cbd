package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Stand-in for the vivo SDK's start of the other ad network that a strategy names.
 */
public final class TTAdManagerHolder {
    public static void init(Context context, String appId) {
    }
}
