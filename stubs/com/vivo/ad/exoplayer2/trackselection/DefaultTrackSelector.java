package com.vivo.ad.exoplayer2.trackselection;

/**
 * Stand-in for the repackaged video player's track selector.
 */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
