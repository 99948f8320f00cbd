package com.vivo.ad.exoplayer2;

/**
 * Stand-in for the repackaged video player's playback error.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
