package com.vivo.mobilead.interstitial;

import com.vivo.mobilead.model.BaseAdParams;

/**
 * Stand-in for the vivo SDK's interstitial request parameters: the slot id.
 */
public class InterstitialAdParams extends BaseAdParams {
    public InterstitialAdParams(String positionId) {
        super(positionId);
    }
}
