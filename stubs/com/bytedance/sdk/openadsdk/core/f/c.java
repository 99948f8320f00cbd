package com.bytedance.sdk.openadsdk.core.f;

/**
 * Stand-in for the ad SDK's permission outcome: granted, denied, or not declared in the manifest.
 */
public enum c {
    ֏,
    ؠ,
    ހ
}
