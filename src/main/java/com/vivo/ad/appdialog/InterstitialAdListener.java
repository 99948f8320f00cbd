package com.vivo.ad.appdialog;

import com.vivo.ad.model.AdError;

/**
 * What an interstitial tells its user: loaded, shown, seen, clicked, closed, failed.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
