package com.renratec.download;

import android.content.Context;

/**
 * The SDK's start settings that its log side keeps (verbose logging, the app's parser settings),
 * and the start of its runtime: the app context that its services run on ({@link AppRuntime}).
 */
public final class AppLogBootstrap {
    public static volatile boolean verbose;
    public static volatile BaseConfig debugConfig;

    private AppLogBootstrap() {
    }

    public static void initServices(Context context) {
        AppRuntime.init(context);
    }
}
