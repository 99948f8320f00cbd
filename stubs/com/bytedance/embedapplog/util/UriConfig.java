package com.bytedance.embedapplog.util;

/**
 * Stand-in for the event SDK's server addresses: each path under the setting {@link #host}
 * (empty unless set; tests point it at a loopback server).
 */
public final class UriConfig {
    public static volatile String host = "";

    private UriConfig() {
    }

    public static UriConfig creatUriConfig(int region) {
        return new UriConfig();
    }

    public String getRegisterUri() {
        return host + "/register";
    }

    public String getActiveUri() {
        return host + "/activate";
    }

    public String getSettingsUri() {
        return host + "/settings";
    }

    public String getAbUri() {
        return host + "/ab";
    }

    public String[] getSendUris() {
        return new String[]{host + "/events"};
    }
}
