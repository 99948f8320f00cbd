package com.vivo.unionsdk;

import android.content.Context;

/**
 * Stand-in for the union SDK's app kind: an app that carries the union SDK is a game (1).
 */
public final class AppTypeHelper {
    public static int getAppType(Context context, String packageName) {
        return 1;
    }
}
