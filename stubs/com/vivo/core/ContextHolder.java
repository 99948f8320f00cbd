package com.vivo.core;

import android.content.Context;

/**
 * Stand-in for the vivo SDK's holder of the application context.
 */
public final class ContextHolder {
    private static Context context;

    public static void init(Context appContext, String name) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
