package com.renratec.download;

/**
 * Hears that a playable ad has come to its end.
 */
public interface OnEndListener {
    void onEnd();
}
