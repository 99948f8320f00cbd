/*
 * Counts how many times a request has been retried and lengthens its timeout on each retry,
 * throwing the given error once retries run out.
 */
package com.renratec.download;

import com.bytedance.sdk.adnet.err.VAdError;

public final class DefaultRetryPolicy implements RetryPolicy {
    public int timeoutMs;
    private int retryCount;
    public int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public DefaultRetryPolicy() {
        this(2500, 1, 1f);
    }


    @Override
    public final int getTimeoutMs() {
        return timeoutMs;
    }


    @Override
    public final int getRetryCount() {
        return retryCount;
    }


    @Override
    public final void retry(VAdError error) throws VAdError {
        retryCount++;
        // The timeout grows by timeoutMs times the multiplier before the limit check. With the
        // defaults 2500, 1, 1f, the first retry gives 5000 and returns, and the second gives 10000
        // and throws.
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        boolean hasAttemptRemaining = (retryCount <=  maxRetries);
        if (hasAttemptRemaining) {
            return;
        }else{
            throw error;
        }
    }
}
