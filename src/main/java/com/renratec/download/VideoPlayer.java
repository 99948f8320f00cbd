package com.renratec.download;

import java.util.Map;

/**
 * @desc: 视频播放控制
 */
public interface VideoPlayer {


    void play();

    void pause();

    void stop();

    boolean isPlaying();

    boolean prepare(String cacheFile, int width, int height, long duration, boolean isOpenSense);

    MediaPlayerWrapper getMediaSource();

    NativeVideoAdView getPlayerInfo();

    void setAudioEnabled(boolean enable);

    void setAutoPlay(boolean enable);

    void setLooping(boolean loop);

    void setStartPosition(long position);

    boolean isCompleted();

    boolean isBuffering();

    boolean isPausedByNetwork();

    long getCurrentPosition();

    void setPlaybackListener(PlaybackListener playbackListener);

    void setSizeListener(SizeListener sizeListener);

    void setFlagListener(FlagListener flagListener);

    void setProgressInterval(long intervalMillis);

    void setExtras(Map<String, Object> extras);

    void setDisplayed(boolean conversationDisplayed);

    void seekTo(long position);

    long getDuration();

    long getTotalPlayTime();

    int getMaxProgressPercent();

    long getCachedBytes();

    long getBufferedPosition();

    int getState();

    void setMuted(boolean muted);

    void setPreload(boolean shouldPreload);

    void reset();

    void release();

    interface StateListener {
        void onStart();

        void onPause();

        void onProgress(long currentPosition, long totalDuration);

        void onComplete();

        void onStop();
    }

    interface SizeListener {
        void onSizeChanged(int width, int height);

        void onFirstFrame();
    }

    // 定义事件回调接口
    interface PlaybackListener {
        void onPrepared();

        void onProgress(long currentPosition, long totalDuration);

        void onError();

        void onRelease();
    }
}
