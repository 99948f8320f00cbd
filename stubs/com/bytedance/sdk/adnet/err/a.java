package com.bytedance.sdk.adnet.err;

/**
 * Stand-in for one of the ad SDK network library's request errors.
 */
public class a extends VAdError {
    public a(Throwable cause) {
        super(cause);
    }
}
