package com.bytedance.sdk.openadsdk.h.c;

/**
 * Stand-in for the ad SDK's video preload error: the video preload download was canceled.
 */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
