package com.vivo.mobilead.banner;

import com.vivo.mobilead.model.BaseAdParams;

/**
 * Stand-in for the vivo SDK's banner request parameters: the slot id and the refresh interval.
 */
public class BannerAdParams extends BaseAdParams {
    private final int refreshIntervalSeconds;

    public BannerAdParams(String positionId, int refreshIntervalSeconds) {
        super(positionId);
        this.refreshIntervalSeconds = refreshIntervalSeconds;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }
}
