/*
 * Declares start, stop and release as one contract; this interface itself imposes no call order.
 */
package com.renratec.download;

public interface Lifecycle {
    void start();

    void stop();

    void release();
}
