package com.vivo.ad.rewardvideo;

/**
 * What a video player tells its user about playback.
 */
public interface VideoPlayCallback {
    void onPrepared();

    void onStart();

    void onPlay();

    void onCompletion();

    void onError(int what, int extra, String message);
}
