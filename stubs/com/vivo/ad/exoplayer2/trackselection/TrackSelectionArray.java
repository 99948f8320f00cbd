package com.vivo.ad.exoplayer2.trackselection;

/**
 * Stand-in for the repackaged video player's selected tracks.
 */
public class TrackSelectionArray {
}
