package com.bytedance.sdk.openadsdk.core.video.nativevideo;

/**
 * Stand-in for the ad SDK's video view type; {@link a} names the controls that a video view
 * shows (the app's NativeVideoAdView and its controllers pick them).
 */
public interface b {
    enum a {
        ֏,
        ؠ,
        ހ,
        ށ,
        ނ
    }
}
