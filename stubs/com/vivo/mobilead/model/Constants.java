package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo SDK's constants: event kinds and the server address.
 */
public final class Constants {
    public static String serverUrl;

    public enum AdEventType {
        LOADED, SHOW, CLICK
    }

    public static void useTestServer(String testServerUrl) {
        serverUrl = testServerUrl;
    }
}
