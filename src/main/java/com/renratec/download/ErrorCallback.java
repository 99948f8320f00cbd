package com.renratec.download;

/**
 * Hears that an ad load failed, with its error code and message.
 */
public interface ErrorCallback {
    void onError(int code, String message);
}
