package com.renratec.download;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The video controller's player: an {@link MediaPlayer} that reports to the controller's handler
 * (302 completed, 303 error, 304 info, 305 prepared, 306 seek done, 311 video size, 314 started,
 * 108 duration, 109 position) and keeps the time played.
 */
public final class MediaPlayerWrapper {
    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean buffering;
    private boolean finished;
    private boolean playWhenPrepared;
    private long pendingPosition;
    private boolean pendingSound = true;
    private Surface surface;
    public long elapsedMs;
    public long lastResumeTime;
    public long bufferedPosition;

    public MediaPlayerWrapper(Handler handler) {
        this.handler = handler;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                send(305, 0, 0, null);
                refreshState();
                if (playWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished = true;
                stopClock();
                send(302, 0, 0, null);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopClock();
                send(303, what, extra, null);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    buffering = true;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = false;
                }
                send(304, what, extra, null);
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                send(306, 0, 0, null);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                send(311, width, height, null);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPosition = (long) mp.getDuration() * percent / 100;
            }
        });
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
            mediaPlayer.seekTo((int) pendingPosition);
            pendingPosition = 0;
        }
        float volume = pendingSound ? 1f : 0f;
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.start();
        paused = false;
        lastResumeTime = System.currentTimeMillis();
        send(314, 0, 0, Boolean.valueOf(!started));
        started = true;
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public final void setDataSource(PlayRequest request) {
        try {
            mediaPlayer.setDataSource(request.url);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            send(303, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, null);
        }
    }

    /** Plays from the position (in ms) with the sound on or off once prepared; false pauses. */
    public final void setPlaying(boolean play, long position, boolean sound) {
        pendingSound = sound;
        if (!play) {
            pause();
            return;
        }
        pendingPosition = position;
        if (prepared) {
            start();
        } else {
            playWhenPrepared = true;
        }
    }

    public final void pause() {
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            stopClock();
        }
    }

    public final void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingPosition = position;
        }
    }

    public final void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    /** Reports the duration. */
    public final void refreshState() {
        if (prepared) {
            send(108, 0, 0, Long.valueOf(mediaPlayer.getDuration()));
        }
    }

    /** Reports the position while playing. */
    public final void tickProgress() {
        if (prepared && mediaPlayer.isPlaying()) {
            send(109, 0, 0, Long.valueOf(mediaPlayer.getCurrentPosition()));
        }
    }

    public final long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public final boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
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
        return started && prepared && !paused && !mediaPlayer.isPlaying();
    }

    public final void reset() {
        stopClock();
        mediaPlayer.reset();
        prepared = false;
        started = false;
        paused = false;
        finished = false;
        playWhenPrepared = false;
    }

    public final void release() {
        stopClock();
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        prepared = false;
    }
}
