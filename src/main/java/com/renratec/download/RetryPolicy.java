package com.renratec.download;

import com.bytedance.sdk.adnet.err.VAdError;

/** How long a request waits and how often it is tried again. */
public interface RetryPolicy {
    int getTimeoutMs();

    int getRetryCount();

    /** Prepares the next try, or throws the error when no try is left. */
    void retry(VAdError error) throws VAdError;
}
