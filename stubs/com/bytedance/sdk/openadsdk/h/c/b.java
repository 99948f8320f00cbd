package com.bytedance.sdk.openadsdk.h.c;

/**
 * Stand-in for the ad SDK's video preload error: the video preload download was aborted: the length differs from the cached entry's.
 */
public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
