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
}
