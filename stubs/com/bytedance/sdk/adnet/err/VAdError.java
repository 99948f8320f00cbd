package com.bytedance.sdk.adnet.err;

import com.renratec.download.HttpResponse;

/**
 * Stand-in for the ad SDK's network library error (outside code): the cause, the response that
 * came with it, if any, and the time the request took.
 */
public class VAdError extends Exception {
    public final HttpResponse networkResponse;
    /** Network time in milliseconds. */
    public long a;

    public VAdError() {
        this.networkResponse = null;
    }

    public VAdError(HttpResponse response) {
        this.networkResponse = response;
    }

    public VAdError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public VAdError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
