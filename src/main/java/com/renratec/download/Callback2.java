package com.renratec.download;

/**
 * Called when the page asks to skip the ad.
 */
public interface Callback2 {
    void call();
}
