package com.vivo.ad.exoplayer2;

/**
 * Stand-in for the repackaged video player's playback speed and pitch.
 */
public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
