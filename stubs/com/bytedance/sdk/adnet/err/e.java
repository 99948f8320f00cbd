package com.bytedance.sdk.adnet.err;

import com.renratec.download.HttpResponse;

/**
 * Stand-in for the ad SDK's network library parse error (outside code): the response could not be
 * turned into the request's result.
 */
public class e extends VAdError {
    public e(HttpResponse response) {
        super(response);
    }

    public e(Throwable cause) {
        super(cause);
    }
}
