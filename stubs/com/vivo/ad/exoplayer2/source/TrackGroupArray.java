package com.vivo.ad.exoplayer2.source;

/**
 * Stand-in for the repackaged video player's track groups.
 */
public class TrackGroupArray {
}
