package com.renratec.download;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The video controller's player: drives a {@link SystemMediaPlayer} through {@link MediaPlayer2},
 * reports its events to the controller's handler (302 completed, 303 error, 304 info, 305 prepared,
 * 306 seek done, 311 video size, 314 started, 108 duration, 109 position) and keeps the time played.
 */
public final class MediaPlayerWrapper {
    private final Handler handler;
    private final SystemMediaPlayer systemPlayer;
    private final MediaPlayer2 player;
    private final PlayerEvents events = new PlayerEvents();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean buffering;
    private boolean finished;
    private boolean playWhenPrepared;
    private long pendingPosition;
    private boolean pendingSound = true;
    public long elapsedMs;
    public long lastResumeTime;
    public long bufferedPosition;

    public MediaPlayerWrapper(Handler handler) {
        this.handler = handler;
        systemPlayer = new SystemMediaPlayer();
        player = systemPlayer;
        attachListeners();
    }

    /** Hands the player's events to this wrapper (again after a reset, which drops them). */
    private void attachListeners() {
        player.setOnPreparedListener(events);
        player.setOnCompletionListener(events);
        player.setOnErrorListener(events);
        player.setOnInfoListener(events);
        player.setOnSeekCompleteListener(events);
        player.setOnVideoSizeChangedListener(events);
        player.setOnBufferingUpdateListener(events);
    }

    private final class PlayerEvents implements MediaPlayer2.OnPreparedListener, MediaPlayer2.OnCompletionListener,
            MediaPlayer2.OnErrorListener, MediaPlayer2.OnInfoListener, MediaPlayer2.OnSeekCompleteListener,
            MediaPlayer2.OnVideoSizeChangedListener, MediaPlayer2.OnBufferingUpdateListener {
        @Override
        public void onPrepared() {
            prepared = true;
            send(305, 0, 0, null);
            refreshState();
            if (playWhenPrepared) {
                start();
            }
        }

        @Override
        public void onCompletion() {
            finished = true;
            stopClock();
            send(302, 0, 0, null);
        }

        @Override
        public boolean onError(MediaPlayer2 mp, int what, int extra) {
            stopClock();
            send(303, what, extra, null);
            return true;
        }

        @Override
        public boolean onInfo(int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffering = true;
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = false;
            }
            send(304, what, extra, null);
            return false;
        }

        @Override
        public void onSeekComplete() {
            send(306, 0, 0, null);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            send(311, width, height, null);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer2 mp, int percent) {
            bufferedPosition = mp.getDuration() * percent / 100;
        }
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    private void stopClock() {
        if (lastResumeTime > 0) {
            elapsedMs += System.currentTimeMillis() - lastResumeTime;
            lastResumeTime = 0;
        }
    }

    private void start() {
        if (pendingPosition > 0) {
            player.seekTo(pendingPosition);
            pendingPosition = 0;
        }
        float volume = pendingSound ? 1f : 0f;
        player.setVolume(volume, volume);
        player.start();
        paused = false;
        lastResumeTime = System.currentTimeMillis();
        send(314, 0, 0, Boolean.valueOf(!started));
        started = true;
    }

    public final MediaPlayer getMediaPlayer() {
        return systemPlayer.mediaPlayer;
    }

    public final void setDataSource(PlayRequest request) {
        try {
            player.setDataSource(request.url);
            player.prepare();
        } catch (Throwable e) {
            send(303, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, null);
        }
    }

    /**
     * Plays with the sound on or off once prepared: from the position (in ms) when fromPosition is set (a start),
     * else on from where it stands (a resume, as BaseVideoController.play calls it).
     */
    public final void setPlaying(boolean fromPosition, long position, boolean sound) {
        pendingSound = sound;
        if (fromPosition) {
            pendingPosition = position;
        }
        if (prepared) {
            start();
        } else {
            playWhenPrepared = true;
        }
    }

    public final void pause() {
        playWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            paused = true;
            stopClock();
        }
    }

    public final void seekTo(long position) {
        if (prepared) {
            player.seekTo(position);
        } else {
            pendingPosition = position;
        }
    }

    public final void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        player.setSurface(new Surface(surfaceTexture));
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        player.setDisplay(surfaceHolder);
    }

    /** Reports the duration. */
    public final void refreshState() {
        if (prepared) {
            send(108, 0, 0, Long.valueOf(player.getDuration()));
        }
    }

    /** Reports the position while playing. */
    public final void tickProgress() {
        if (isPlaying()) {
            send(109, 0, 0, Long.valueOf(player.getCurrentPosition()));
        }
    }

    public final long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0L;
    }

    public final boolean isPlaying() {
        return prepared && systemPlayer.mediaPlayer.isPlaying();
    }

    public final boolean isBuffering() {
        return buffering;
    }

    public final boolean hasStarted() {
        return started;
    }

    public final boolean isPrepared() {
        return prepared;
    }

    /** Played to its end. */
    public final boolean isFinished() {
        return finished;
    }

    public final boolean isPaused() {
        return paused;
    }

    /** Started, not paused here, and yet not playing: stopped from outside (or at its end). */
    public final boolean isPausedExternally() {
        return started && prepared && !paused && !systemPlayer.mediaPlayer.isPlaying();
    }

    public final void reset() {
        stopClock();
        player.reset();
        attachListeners();
        prepared = false;
        started = false;
        paused = false;
        finished = false;
        playWhenPrepared = false;
    }

    public final void release() {
        stopClock();
        player.release();
        prepared = false;
    }
}
