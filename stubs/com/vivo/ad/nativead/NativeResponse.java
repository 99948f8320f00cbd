package com.vivo.ad.nativead;

/**
 * Stand-in for the vivo ad SDK's native ad: one loaded ad, known by its title.
 */
public interface NativeResponse {
    String getTitle();
}
