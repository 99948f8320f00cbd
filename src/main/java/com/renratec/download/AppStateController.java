package com.renratec.download;

/**
 * Whether the SDK's report pipeline runs: it does once the SDK knows the application's context.
 */
public final class AppStateController {
    public static boolean isActive() {
        return AppRuntime.getAppContext() != null;
    }
}
