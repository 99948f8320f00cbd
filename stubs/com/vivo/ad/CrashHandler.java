package com.vivo.ad;

import android.app.Application;

/**
 * Stand-in for the vivo ad SDK's crash catcher: it catches nothing.
 */
public final class CrashHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
