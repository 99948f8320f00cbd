package com.renratec.download;

/**
 * Hears how an ad call of AdSdkHelper ended; the codes are AdSdkHelper's.
 */
public interface AdCallback {
    void onResult(int code);
}
