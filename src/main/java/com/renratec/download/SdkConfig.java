package com.renratec.download;

/**
 * The settings that the app gives the SDK when it starts it (its account, session, debug flag and
 * event listener); the app sets none in this build, so each keeps its default.
 */
public final class SdkConfig {
    private static volatile SdkConfig instance;
    public volatile AdSettings3 eventSink;
    public volatile boolean pinShortcutSupported;
    public volatile boolean useTextureView;
    private volatile String accountId;
    private volatile String sessionId;
    private volatile boolean enabled;
    private volatile boolean debugMode;
    private volatile boolean analyticsEnabled;
    /** The app's activities on screen (registered on the application by refreshState). */
    public final ActivityTracker3 lifecycleTracker = new ActivityTracker3();

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public final AdSettings3 getListener() {
        return eventSink;
    }

    /** Registers the activity tracker on the application, once. */
    public final void refreshState() {
        lifecycleTracker.register(AppRuntime.getAppContext());
    }

    /** Whether the app has gone behind another one (none of its activities on screen). */
    public final boolean isInitialized() {
        return lifecycleTracker.resumedActivities.isEmpty();
    }

    /** Whether an ad's download may start on this network type without asking: wifi (4) only. */
    public final boolean isAllowedNetwork(int networkType) {
        return networkType == 4;
    }
}
