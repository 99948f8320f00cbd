package com.vivo.ad.banner;

import com.vivo.ad.model.AdError;

/**
 * What a banner tells its user: loaded, shown, clicked, closed, failed.
 */
public interface BannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
