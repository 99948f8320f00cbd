/*
 * Reports playback state: position and duration as ints, plus playing and buffering flags.
 */
package com.renratec.download;

public interface StatusProvider {

    int getPosition();

    int getDuration();

    boolean isPlaying();

    boolean isBuffering();
}
