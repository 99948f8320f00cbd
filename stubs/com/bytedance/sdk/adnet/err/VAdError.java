package com.bytedance.sdk.adnet.err;

/**
 * Stand-in for the ad SDK network library's request error: an exception that wraps its cause.
 */
public class VAdError extends Exception {
    public VAdError(Throwable cause) {
        super(cause);
    }
}
