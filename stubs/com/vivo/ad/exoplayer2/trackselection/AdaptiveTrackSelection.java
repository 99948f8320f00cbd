package com.vivo.ad.exoplayer2.trackselection;

import com.vivo.ad.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Stand-in for the repackaged video player's bandwidth-driven track choice.
 */
public class AdaptiveTrackSelection {
    public static class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
