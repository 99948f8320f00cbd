package com.vivo.ad.exoplayer2.upstream;

/**
 * Stand-in for the repackaged video player's bandwidth meter.
 */
public class DefaultBandwidthMeter {
}
