/*
 * Computes a retry delay that grows linearly from an initial value and is capped at a maximum.
 */
package com.renratec.download;

public final class BackoffPolicy {

    private long initialDelay;
    private long increment;
    private long maxDelay;

    public final long getDelay(int retryCount) {
        if (retryCount <= 0) {
            return initialDelay;
        }
        // For example, initialDelay 1000, increment 500 and retryCount 3 give 2500, unless
        // maxDelay is lower.
        return Math.min(initialDelay + (retryCount * increment), maxDelay);
    }
}
