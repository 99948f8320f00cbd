package com.vivo.ad.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the repackaged video player. It decodes nothing: a prepared source is ready at
 * once (reported on the main thread), a change of play-when-ready is reported as a player does, and playback
 * has no length.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private long position;
    private float volume = 1f;
    private int state = STATE_IDLE;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(ExtractorMediaSource source) {
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setState(STATE_READY);
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onLoadingChanged(newState == STATE_BUFFERING);
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (changed && state == STATE_READY) {
            setState(STATE_READY);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }
}
