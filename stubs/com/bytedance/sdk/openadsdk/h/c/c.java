package com.bytedance.sdk.openadsdk.h.c;

/**
 * Stand-in for the ad SDK's video preload error: the video preload server's answer was not usable.
 */
public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
