package com.vivo.ad.exoplayer2;

import android.content.Context;

import com.vivo.ad.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for the repackaged video player's factory.
 */
public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
