package com.vivo.ad.exoplayer2;

/**
 * Stand-in for the repackaged video player's timeline of what it plays.
 */
public class Timeline {
}
