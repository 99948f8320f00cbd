/*
 * Drives one video ad's playback inside a native ad view. prepare() creates a MediaPlayerWrapper
 * bound to the shared WeakHandler2 and hands it a PlayRequest. The start task is queued until the
 * surface callbacks report a surface, and they then run it. The player's events come back as
 * Messages to handleMessage, which updates position, duration, buffering state, layout and the
 * PlaybackListener. The same handler carries three runnables: a self-reposting progress timer, a
 * one-shot state refresh and a buffering stall check, and stop() releases the player and clears
 * that queue. Subclasses supply the abstract hooks, which this class calls at prepare, first
 * render and buffering points.
 */
package com.renratec.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.b;
import com.bytedance.sdk.openadsdk.core.widget.e;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base class for video playback controllers.
 * Handles MediaPlayer lifecycle, progress tracking, surface management,
 * orientation changes for fullscreen, and network type changes.
 */
public abstract class BaseVideoController implements VideoPlayer,
        WeakHandler2.MessageCallback, UiActionListener {

    /**
     * Built with this as its MessageCallback and passed to the MediaPlayerWrapper in prepare, so
     * player events arrive in handleMessage on this handler; every runnable below is posted here
     * as well.
     */
    final WeakHandler2 handler = new WeakHandler2(this);

    /**
     * Created in the constructor: one intent action pauses playback, the other compares the
     * network type with networkType and may pause.
     */
    private final BroadcastReceiver networkReceiver;
    /**
     * Held weakly so a listener the caller drops is not kept alive; onFullscreenClick reads it on
     * each toggle and skips notification once it is cleared.
     */
    private WeakReference<FlagListener> fullscreenListenerRef;

    /**
     * The group the ad view attaches to in prepare and onPlayClick, the target of
     * enter/exitFullscreen, and, in the non-zero error path of message 311, resized to match the
     * render view.
     */
    private final ViewGroup container;
    /**
     * Weak so the controller does not pin an Activity; isContextAlive checks it, and most UI paths
     * return early once it is cleared.
     */
    public final WeakReference<Context> contextRef;

    /**
     * Set by setPlaybackListener and nulled by stop; receives onPrepared (302), onError (303),
     * onProgress (updateProgress) and onRelease (stall timeout).
     */
    VideoPlayer.PlaybackListener callback;

    NativeVideoAdView adView;
    public final EventInfo model;

    /**
     * Created lazily in prepare and released and nulled in stop, so every use checks for null and
     * a later prepare builds a fresh wrapper.
     */
    protected MediaPlayerWrapper player;

    /**
     * Last network type seen; the receiver returns early when the new type equals it and otherwise
     * overwrites it after handling the change.
     */
    private int networkType;
    /**
     * Position computed by onSeekChanged from the seek bar value and applied to the player only in
     * onSeekEnd.
     */
    private long seekTarget;
    /**
     * True after setSurfaceTexture or setSurfaceHolder, false after either destroy callback;
     * prepare starts playback at once only when this and adView.isSurfaceReady() both hold.
     */
    private boolean surfaceReady;
    /**
     * Wall-clock start, set in prepare and again when the start task runs; message 302 subtracts
     * it to get playElapsed.
     */
    long startTimestamp = 0;
    /**
     * SDK 17 or later: the first-start measurement then happens on info code 3 of message 304,
     * otherwise on message 305.
     */
    private final boolean apiSupported;
    /**
     * Makes the first-start measurement and its hook run once per controller; together with
     * prepared it also gates the hooks called from pause, play and onResume.
     */
    private boolean started;
    private long playElapsed = 0;

    /**
     * Set on the first message 302; after that pause, play and onResume no longer call their
     * hooks.
     */
    private boolean prepared = false;
    /**
     * Last known playback position in ms, written by prepare, seekTo, resumeFrom, updateProgress
     * and messages 109 and 302.
     */
    long currentPosition = 0;
    /**
     * High-water mark of currentPosition: each writer except updateProgress keeps the larger
     * value, so playing to 5000 and seeking back to 2000 leaves it at 5000; 302 sets it to
     * duration.
     */
    private long maxPosition = 0;
    /**
     * Written by setMuted; onReplayToggled pauses when it is true and updates the play icon and
     * sound only when it is false.
     */
    private boolean autoPlay = true;

    /**
     * Passed negated as the third argument of every setPlaying call.
     */
    boolean muted = false;
    /**
     * Added to the player's position in getCachedBytes and to its elapsed time in
     * getTotalPlayTime; for example a player at 3000 ms with offset 10000 reports 13000.
     */
    private long offsetTime = 0;
    /**
     * Set when the receiver pauses on a network change, cleared when the new type is 4 or when
     * onAction handles the ހ case.
     */
    private boolean pausedByNetwork;
    /**
     * Set by the ހ case of onAction; while true the receiver only records the new network type,
     * without pausing or touching the view.
     */
    private boolean networkSwitching;
    /**
     * Set on message 302 and returned by isCompleted.
     */
    private boolean firstFrameRendered;
    /**
     * Sub code of the model key; for video type 3 its string form is the key for the buffering
     * stall timeout.
     */
    private int displayMode;

    /**
     * Caller-supplied entries merged into both parameter maps, with a different precedence in each
     * builder.
     */
    protected Map<String, Object> extraParams = null;

    /**
     * startElapsed is taken on message 314; prepareDuration is elapsedRealtime minus it at the
     * first start; isRemote is derived from the URL prefix in prepare.
     */
    protected long startElapsed = 0;
    protected long prepareDuration = 0;
    protected boolean isRemote = false;

    /**
     * True from info code 701 until code 702 or 3; isBuffering returns it.
     */
    private boolean loading;
    private boolean showCover = true;
    /**
     * Toggled by onFullscreenClick; onBackClick leaves fullscreen when it is set instead of
     * stopping.
     */
    private boolean fullscreen;
    /**
     * Total length in ms, used as the denominator of every progress percentage; message 108 sets
     * it only for positive values.
     */
    public long duration;

    // =========================================================================
    // Abstract methods
    // =========================================================================
    protected abstract void onSizeChanged(int width, int height);
    /**
     * Called once, on the first message 302, before progress is moved to the end.
     */
    protected abstract void onPrepare();
    /**
     * Chooses the stall timeout in message 304: types 1 and 2 use the scheduler refresh interval,
     * type 3 the settings timeout keyed by displayMode, anything else 5.
     */
    protected abstract int getVideoType();
    /**
     * Called from pause only after the first start and before the first message 302.
     */
    protected abstract void onPlayStart();
    /**
     * Called from play and onResume under the same started-but-not-prepared condition.
     */
    protected abstract void onPause2();
    /**
     * Called once, on the first message 305, when the SDK is below 17.
     */
    protected abstract void onBufferingStart();
    /**
     * Called once, on the first info code 3 of message 304, when the SDK is 17 or later.
     */
    protected abstract void onBufferingEnd();

    // =========================================================================
    // Constructor
    // =========================================================================
    protected BaseVideoController(Context context, ViewGroup container, EventInfo model) {
        // Created for every controller; the receiver works on this instance's fields through
        // BaseVideoController.this.
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                String action = intent.getAction();

                // The first action pauses unconditionally; the second runs the network comparison
                // below.
                if (StringDecoder.decode("").equals(action)) {
                    BaseVideoController.this.pause();
                } else if (StringDecoder.decode("").equals(action)) {
                    // Compare the current network type with the last one seen
                    if (!BaseVideoController.this.isContextAlive()) return;

                    // The type read from the receiver's context decides whether anything changed;
                    // an unchanged type returns before networkType is written.
                    int currentNetwork = NetworkUtils2.getNetworkType2(receiverContext);
                    if (BaseVideoController.this.networkType == currentNetwork) return;

                    if (!BaseVideoController.this.networkSwitching) {
                        // The reaction is chosen from the app context's type: 4 clears
                        // pausedByNetwork and calls showNetworkError, 0 does nothing, and any
                        // other value pauses and flags the pause.
                        int appNetwork = NetworkUtils2.getNetworkType2(
                                AppRuntime.getAppContext());
                        if (appNetwork == 4 || appNetwork == 0) {
                            if (appNetwork == 4) {
                                BaseVideoController.this.pausedByNetwork = false;
                                if (BaseVideoController.this.adView != null) {
                                    BaseVideoController.this.adView.showNetworkError();
                                }
                            }
                        } else {
                            BaseVideoController.this.pause();
                            BaseVideoController.this.pausedByNetwork = true;
                            BaseVideoController.this.networkSwitching = false;

                            // After the network pause, the ad view is asked with the model's
                            // config whether to show.
                            NativeVideoAdView adViewRef = BaseVideoController.this.adView;
                            if (adViewRef != null
                                    && BaseVideoController.this.model != null) {
                                adViewRef.shouldShow(
                                        BaseVideoController.this.model.config);
                            }
                        }
                    }
                    // Reached on every changed type, including while networkSwitching is set, so
                    // the next broadcast compares against this value.
                    BaseVideoController.this.networkType = currentNetwork;
                }
            }
        };

        // instance member defaults
        networkType = 1;
        initialized = false;

        // Replaces the default of 1 with the type read from the context.
        this.networkType = NetworkUtils2.getNetworkType2(context);
        this.container = container;
        this.contextRef = new WeakReference<>(context);
        this.model = model;

        // Set of two b.a values handed to NativeVideoAdView with the model.
        EnumSet<b.a> delegates = EnumSet.noneOf(b.a.class);
        delegates.add(b.a.֏);
        delegates.add(b.a.ނ);

        // Inflates the ad view with the application context and passes this controller as its
        // UiActionListener, then registers it again as the player callback.
        this.adView = new NativeVideoAdView(
                context.getApplicationContext(),
                LayoutInflater.from(context.getApplicationContext())
                        .inflate(ResourceHelper.getAnimId(context,
                                StringDecoder.decode("")),
                                null, false),
                delegates,
                model,
                this  // UiActionListener
        );
        this.adView.setPlayerCallback(this);
        // Derived once here; later changes to model.key do not update it.
        this.displayMode = AppReportUtils.getSubCode(model.key);
        // Fixed at construction; it decides which message does the first-start measurement.
        this.apiSupported = (Build.VERSION.SDK_INT >= 17);
    }

    // =========================================================================
    // VideoPlayer interface implementation
    // =========================================================================

    @Override
    public final void setPlaybackListener(PlaybackListener listener) {
        this.callback = listener;
    }

    @Override
    public final void setStartPosition(long position) {
        // Only stores the offset added to reported positions; the player is not sought here.
        this.offsetTime = position;
    }

    @Override
    public final void setLooping(boolean looping) {
        this.muted = looping;
        if (this.player != null) {
            this.player.setLooping(looping);
        }
    }

    @Override
    public final void setAutoPlay(boolean autoPlay) {
        this.firstFrameRendered = autoPlay;
    }

    @Override
    public final void pause() {
        // Captured before pausing, as the player's position plus offsetTime, or 0 when no player
        // exists.
        this.pausedPosition = getCachedBytes();

        if (this.player != null) {
            this.player.pause();
        }
        // Runs only in the window after the first start and before the first message 302.
        if (!this.prepared && this.started) {
            onPlayStart();
        }
    }

    @Override
    public final void play() {
        // Resets the view's cover and state before resuming so the video view is refreshed.
        if (this.adView != null) {
            this.adView.resetCover();
            this.adView.showNetworkError();
            this.adView.refreshVideoView();
        }
        if (this.player != null) {
            // Resumes the existing player at currentPosition and restarts the 800 ms progress
            // timer; with no player nothing resumes.
            this.player.setPlaying(false, this.currentPosition, !this.muted);
            scheduleProgressUpdate();
        }
        if (!this.prepared && this.started) {
            onPause2();
        }
    }

    @Override
    public final void reset() {
        if (this.player != null) {
            this.player.reset();
        }
    }

    @Override
    public final void setProgressInterval(long timeoutMs) {
        // Overwrites duration, which messages 108, 302 and updateProgress may replace later.
        this.duration = timeoutMs;
    }

    @Override
    public final void setDisplayed(boolean visible) {
        stop();
    }

    // no-op
    @Override
    public final void setPreload(boolean preload) {
    }

    // no-op
    @Override
    public final void setSizeListener(SizeListener sizeListener) {
    }

    @Override
    public final void setFlagListener(FlagListener listener) {
        // Replaces any earlier listener; only the latest one is notified.
        this.fullscreenListenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void setAudioEnabled(boolean enabled) {
        this.showCover = enabled;
    }

    @Override
    public final void stop() {
        // Releasing and nulling makes every later null check skip the player; prepare will create
        // a new one.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        if (this.adView != null) {
            this.adView.resetPlayback();
        }
        // Removes both named runnables and then asks the handler to drop every callback and
        // message, which ends the progress timer's self-reposting loop; stopProgressTimer then
        // finds nothing left.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.stallRunnable);
            this.handler.removeCallbacks(this.progressRunnable);
            this.handler.removeCallbacksAndMessages(null);
            stopProgressTimer();
        }
        // Cleared last, so a later prepare reports nothing until setPlaybackListener is called
        // again.
        this.callback = null;
    }

    @Override
    public final void release() {
        stop();
    }

    @Override
    public final boolean prepare(String url, int width, int height,
                                       long startPosition, boolean muted) {
        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode("") + url);
        // An empty or null URL fails before any state changes.
        if (TextUtils.isEmpty(url)) {
            StringDecoder.decode("");
            Logger2.logVerbose(StringDecoder.decode(""));
            return false;
        }
        // isRemote is true when the URL lacks the decoded prefix.
        this.isRemote = !url.startsWith(StringDecoder.decode(""));
        this.muted = muted;
        // Only a positive start position replaces currentPosition; 0 or a negative value keeps the
        // previous position, so a reused controller resumes where it was.
        if (startPosition > 0) {
            this.currentPosition = startPosition;

            long curMax = this.maxPosition;
            long curPos = this.currentPosition;
            this.maxPosition = (curMax > curPos) ? curMax : curPos;
        }
        // Puts the cover up, sizes the view and attaches it to the container before playback
        // begins.
        if (this.adView != null) {
            this.adView.resetCover();
            this.adView.showCover();
            this.adView.setDimensions(width, height);
            this.adView.attachToGroup(this.container);
        }
        // An existing player is reused, so repeated prepare calls share one wrapper until stop.
        if (this.player == null) {
            this.player = new MediaPlayerWrapper(this.handler);
        }
        this.playElapsed = 0;
        try {
            if (this.player != null) {
                // Describes the media for the player: URL, the config's video key, the model's sub
                // code as tag, and type 1.
                PlayRequest request = new PlayRequest();
                request.url = url;
                if (this.model != null) {
                    if (this.model.config != null) {
                        request.videoKey = this.model.config.videoKey;
                    }
                    request.tag = String.valueOf(AppReportUtils.getSubCode(this.model.key));
                }
                request.type = 1;
                this.player.setDataSource(request);
            }
            this.startTimestamp = System.currentTimeMillis();
            if (!TextUtils.isEmpty(url)) {
                this.adView.setVideoVisibility(8);
                this.adView.setVideoVisibility(0);
                // Starts playback once both the view and the surface are ready
                Runnable startTask = new Runnable() {
                    // Runs either now or later from runPendingTasks; it re-reads player and
                    // currentPosition, so it uses whatever they hold when it finally runs.
                    @Override
                    public final void run() {
                        BaseVideoController.this.startTimestamp = System.currentTimeMillis();
                        BaseVideoController.this.adView.setVisibilityState(0);
                        // Both branches start playback; the first passes 0 explicitly when no
                        // position is recorded.
                        if (BaseVideoController.this.player != null
                                && BaseVideoController.this.currentPosition == 0) {
                            BaseVideoController.this.player.setPlaying(true, 0L,
                                    !BaseVideoController.this.muted);
                        } else if (BaseVideoController.this.player != null) {
                            BaseVideoController.this.player.setPlaying(true,
                                    BaseVideoController.this.currentPosition,
                                    !BaseVideoController.this.muted);
                        }
                        // A one-shot state refresh after 100 ms, on top of the 800 ms progress
                        // timer started next.
                        if (BaseVideoController.this.handler != null) {
                            BaseVideoController.this.handler.postDelayed(
                                    BaseVideoController.this.progressRunnable, 100);
                        }
                        BaseVideoController.this.scheduleProgressUpdate();
                    }
                };
                // The start is deferred until both the ad view and the surface callbacks report
                // readiness; queued tasks run when setSurfaceTexture or setSurfaceHolder arrives
                // with a player present.
                if (this.adView.isSurfaceReady() && this.surfaceReady) {
                    startTask.run();
                } else {
                    if (this.pendingTasks == null) {
                        this.pendingTasks = new ArrayList<>();
                    }
                    this.pendingTasks.add(startTask);
                }
            }
            // True even when the start is only queued; it means the data source was accepted, not
            // that playback began.
            return true;
        } catch (Exception e) {
            // An exception from setDataSource or the view calls returns false but keeps the player
            // and the queued state.
            return false;
        }
    }

    // =========================================================================
    // Other public methods
    // =========================================================================

    @Override
    public final void setExtras(Map<String, Object> params) {
        this.extraParams = params;
    }

    @Override
    public final void setMuted(boolean autoPlay) {
        // Also shows or hides the duration in the ad view.
        this.autoPlay = autoPlay;
        this.adView.setDurationVisible(autoPlay);
    }

    @Override
    public final MediaPlayerWrapper getMediaSource() {
        return this.player;
    }

    @Override
    public final NativeVideoAdView getPlayerInfo() {
        return this.adView;
    }

    @Override
    public final long getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public final boolean isPausedByNetwork() {
        return this.pausedByNetwork;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final long getBufferedPosition() {
        MediaPlayerWrapper p = this.player;
        if (p == null) {
            return 0L;
        }
        return p.bufferedPosition;
    }

    @Override
    public final long getCachedBytes() {
        MediaPlayerWrapper p = this.player;
        if (p == null) {
            return 0L;
        }
        // Player position plus offsetTime, e.g. 3000 + 10000 = 13000; 0 without a player, whatever
        // the offset.
        return p.getCurrentPosition() + this.offsetTime;
    }

    @Override
    public final long getTotalPlayTime() {
        MediaPlayerWrapper p = this.player;
        if (p == null) {
            return 0L;
        }
        // Folds the time since the last resume into elapsedMs and moves the resume mark to now, so
        // repeated calls do not count the same span twice; e.g. elapsedMs 4000 with a resume 1500
        // ms ago becomes 5500.
        if (p.lastResumeTime > 0) {
            p.elapsedMs += System.currentTimeMillis() - p.lastResumeTime;
            p.lastResumeTime = System.currentTimeMillis();
        }
        return p.elapsedMs + this.offsetTime;
    }

    @Override
    public final boolean isCompleted() {
        return this.firstFrameRendered;
    }

    @Override
    public final boolean isBuffering() {
        return this.loading;
    }

    @Override
    public final int getMaxProgressPercent() {
        // Uses the high-water mark, so seeking backwards does not lower this percentage.
        return Utils.calculatePercent(this.maxPosition, this.duration);
    }

    @Override
    public final void onSurfaceTextureDestroyed() {
        this.surfaceReady = false;
    }

    @Override
    public final void onReplayToggled(boolean muted) {
        // Pauses when autoPlay is set; the icon and sound update only when it is not set, a player
        // exists and it is not buffering.
        if (this.autoPlay) {
            pause();
        }
        if (!this.autoPlay && this.player != null && !this.player.isBuffering()) {
            this.adView.setPlayIcon(!isPlayerPlaying());
            this.adView.setSoundEnabled(muted);
        }
        // The hide timer is rescheduled either way; controls are shown only while the player is
        // playing.
        if (this.player != null && this.player.isPlaying()) {
            this.adView.scheduleHide();
            this.adView.showControlsOnly();
        } else {
            this.adView.scheduleHide();
        }
    }

    @Override
    public final void onBackClick() {
        // In fullscreen, back leaves fullscreen and requests portrait; otherwise it stops playback
        // entirely.
        if (this.fullscreen) {
            this.fullscreen = false;
            if (this.adView != null) {
                this.adView.exitFullscreen(this.container);
            }
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            stop();
        }
    }

    public final void onResume() {
        if (!this.prepared && this.started) {
            onPause2();
        }
    }

    @Override
    public final void onPlayClick() {
        // Does nothing without a player or a live context.
        if (this.player != null && isContextAlive()) {
            // A playing player is paused, the play icon is shown and the hide timer is
            // rescheduled.
            if (this.player.isPlaying()) {
                pause();
                this.adView.setPlayIcon(true);
                this.adView.scheduleHide();
                return;
            }
            // A player that has not started is started from currentPosition via resumeFrom after
            // reattaching the view; otherwise play() resumes it.
            if (!this.player.hasStarted()) {
                if (this.adView != null) {
                    this.adView.attachToGroup(this.container);
                }
                resumeFrom(this.currentPosition);
                if (this.adView != null) {
                    this.adView.setPlayIcon(false);
                }
            } else {
                play();
                if (this.adView != null) {
                    this.adView.setPlayIcon(false);
                }
            }
        }
    }

    @Override
    public final void onSeekStart() {
        // Stops the progress timer while the user drags so progress updates do not overwrite the
        // seek bar; onSeekEnd restarts it.
        if (this.player != null) {
            stopProgressTimer();
        }
        if (this.adView != null) {
            this.adView.scheduleHide();
        }
    }

    @Override
    public final void onFullscreenClick() {
        if (!isContextAlive()) return;

        // The flag flips before the Activity check, so with a non-Activity context it changes
        // without any orientation change or listener notification.
        this.fullscreen ^= true;
        if (!(this.contextRef.get() instanceof Activity)) {
            StringDecoder.decode("");
            Logger2.logInfo(StringDecoder.decode(""));
            return;
        }
        // Entering fullscreen requests landscape before the view moves; leaving requests portrait.
        if (this.fullscreen) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (this.adView != null) {
                this.adView.enterFullscreen(this.container);
                this.adView.showControls(false);
            }
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.adView != null) {
                this.adView.exitFullscreen(this.container);
                this.adView.showControls(false);
            }
        }
        // The listener receives the new fullscreen value after the view change.
        WeakReference<FlagListener> ref = this.fullscreenListenerRef;
        FlagListener listener;
        if (ref != null) {
            listener = ref.get();
        } else {
            listener = null;
        }
        if (listener != null) {
            listener.onFlagChanged(this.fullscreen);
        }
    }

    @Override
    public final void onPlayButtonClick() {
        if (this.adView != null) {
            // Resets the view before stop, which also releases the player and drops the listener.
            this.adView.resetPlayback();
        }
        stop();
    }

    // no-op
    @Override
    public final void onSoundClick() {
    }

    @Override
    public final void onSurfaceDestroyed() {
        this.surfaceReady = false;
    }

    @Override
    public final void onRelease() {
        // Resets the view and cover before restarting playback.
        if (this.adView != null) {
            this.adView.showControlsOnly();
            this.adView.resetCover();
        }
        if (this.adView != null) {
            this.adView.refreshVideoView();
        }
        // resumeFrom(-1) passes -1 to setPlaying; maxPosition keeps its value because -1 never
        // exceeds it.
        resumeFrom(-1L);
        if (this.player != null) {
            // Restarts the play-time counter so getTotalPlayTime counts from now.
            this.player.elapsedMs = 0L;
            this.player.lastResumeTime = System.currentTimeMillis();
        }
    }

    // =========================================================================
    // VideoCallback implementation
    // =========================================================================

    @Override
    public final void onSeekEnd(int result) {
        if (this.player == null) return;

        // Restarts the progress timer stopped by onSeekStart.
        scheduleProgressUpdate();

        long savedSeekTarget = this.seekTarget;
        // The view's answer for the seek bar value decides whether the overlay states are reset
        // before seeking.
        boolean stateChanged = this.adView.isBufferedTo(result);

        if (this.player != null) {
            if (stateChanged && this.adView != null) {
                this.adView.setVisibilityState(0);
                this.adView.setControlsState(false, false);
                this.adView.showControls(false);
                this.adView.showControlsOnly();
                this.adView.showCover();
            }
            // Seeks to the target from onSeekChanged, not to the value passed here.
            this.player.seekTo(savedSeekTarget);
        }
    }

    @Override
    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The flag is set even without a player; queued start tasks exist only after prepare has
        // created one.
        this.surfaceReady = true;
        if (this.player == null) return;

        this.player.setSurfaceTexture(surfaceTexture);
        runPendingTasks();
    }

    @Override
    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceReady = true;
        if (this.player == null) return;

        this.player.setSurfaceHolder(surfaceHolder);
        runPendingTasks();
    }

    @Override
    public final void seekTo(long position) {
        // Records the position and the high-water mark only; the player moves there on the next
        // resumeFrom or play.
        this.currentPosition = position;

        long curMax = this.maxPosition;
        long curPos = this.currentPosition;
        this.maxPosition = (curMax > curPos) ? curMax : curPos;
    }

    @Override
    public final void onSeekChanged(int result) {
        if (!isContextAlive()) return;

        Context ctx = this.contextRef.get();
        // The seek bar's maximum comes from an integer resource; the target is value × duration ÷
        // maximum, e.g. 50 × 20000 ÷ 100 = 10000 ms.
        int maxPercent = ResourceHelper.getInt(ctx,
                StringDecoder.decode(""));
        long duration = (long) (result * this.duration * 1.0f / maxPercent);

        // With an unknown or zero duration the target is 0.
        if (this.duration > 0) {
            this.seekTarget = (int) duration;
        } else {
            this.seekTarget = 0;
        }

        if (this.adView != null) {
            this.adView.setCurrentTime(this.seekTarget);
        }
    }

    @Override
    public final void onAction(e.a action) {
        switch (action) {
            // ֏ pauses, ؠ stops, and ހ resumes and marks a network switch so the receiver's next
            // change does not pause again.
            case ֏:
                pause();
                break;
            case ؠ:
                stop();
                break;
            case ހ:
                play();
                this.pausedByNetwork = false;
                this.networkSwitching = true;
                break;
            default:
                break;
        }
    }

    // =========================================================================
    // MessageCallback implementation
    // =========================================================================

    @Override
    public final void handleMessage(Message msg) {
        // Every message is ignored once the ad view or context is gone.
        if (this.adView == null || msg == null || this.contextRef == null
                || this.contextRef.get() == null) {
            return;
        }
        switch (msg.what) {
            // Resizes the render view to the video; model.errorCode chooses between a direct
            // aspect fit and the ratio-matching path below.
            case 311:
                // Adjust video size based on actual aspect ratio
                if (this.model != null && this.model.errorCode == 0) {
                    try {
                        if (this.contextRef == null || this.contextRef.get() == null
                                || getRenderView() == null || this.player == null
                                || this.player.getMediaPlayer() == null
                                || this.model == null) {
                            return;
                        }

                        // Mode 15 selects the landscape branch of applyVideoLayout.
                        boolean isLandscape = (this.model.mode == 15);
                        int[] screenSize = ViewUtils2.getScreenSize(
                                AppRuntime.getAppContext());
                        float screenW = screenSize[0];
                        float screenH = screenSize[1];

                        MediaPlayer mediaPlayer = this.player.getMediaPlayer();
                        applyVideoLayout(screenW, screenH,
                                mediaPlayer.getVideoWidth(),
                                mediaPlayer.getVideoHeight(), isLandscape);

                        StringDecoder.decode("");
                        Logger2.logInfo(
                                StringDecoder.decode(""));
                    } catch (Throwable t) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        Logger2.flush();
                    }
                } else {
                    try {
                        StringDecoder.decode("");
                        Logger2.logWarn(
                                StringDecoder.decode("") + this.model.key);

                        // The ratio path runs only with a live view and player, no appInfo on the
                        // model, and a retry count other than 1.
                        boolean viewReady = (this.contextRef != null
                                && this.contextRef.get() != null
                                && getRenderView() != null
                                && this.player != null
                                && this.player.getMediaPlayer() != null
                                && this.model != null
                                && this.model.appInfo == null
                                && this.model.getRetries() != 1);

                        if (!viewReady) {
                            return;
                        }

                        StringDecoder.decode("");
                        Logger2.logWarn(
                                StringDecoder.decode(""));

                        int[] screenSize = ViewUtils2.getScreenSize(
                                AppRuntime.getAppContext());
                        MediaPlayer mediaPlayer = this.player.getMediaPlayer();
                        boolean isLandscape = (this.model.mode == 15);
                        float screenW = screenSize[0];
                        float screenH = screenSize[1];
                        float videoW = (float) mediaPlayer.getVideoWidth();
                        float videoH = (float) mediaPlayer.getVideoHeight();

                        // If the video's orientation matches the mode, the plain aspect fit
                        // handles it and the method returns.
                        if (isLandscape) {
                            if (videoW > videoH) {
                                StringDecoder.decode("");
                                Logger2.logInfo(
                                        StringDecoder.decode(""));
                                applyVideoLayout(screenW, screenH, videoW, videoH, true);
                                return;
                            }
                        } else if (videoW < videoH) {
                            StringDecoder.decode("");
                            Logger2.logInfo(
                                    StringDecoder.decode(""));
                            applyVideoLayout(screenW, screenH, videoW, videoH, false);
                            return;
                        }

                        // Exact ratios: 0.5625 is 9:16 and 1.7777778 is 16:9; the comparisons use
                        // float equality, so a 720×1280 video gives exactly 0.5625.
                        float videoRatio = videoW / videoH;
                        float portraitBase = 0.5625F;
                        float landscapeBase = 1.7777778F;
                        float currentRatio = screenW / screenH;

                        StringDecoder.decode("");
                        Logger2.logInfo(
                                StringDecoder.decode("") + screenH
                                + StringDecoder.decode("") + screenW);
                        StringDecoder.decode("");
                        Logger2.logInfo(
                                StringDecoder.decode("") + videoH
                                + StringDecoder.decode("") + videoW);
                        StringDecoder.decode("");
                        Logger2.logInfo(
                                StringDecoder.decode("") + videoRatio
                                + StringDecoder.decode("") + currentRatio
                                + StringDecoder.decode("") + portraitBase
                                + StringDecoder.decode("") + landscapeBase);

                        boolean ratioMatch = false;
                        float adjHeight = videoH;
                        float adjWidth = videoW;

                        // In landscape mode a screen narrower than 9:16 with a 9:16 video gets
                        // full height and 9/16 of it as width, e.g. 1080×2400 gives 1350×2400.
                        if (isLandscape) {
                            if (currentRatio < portraitBase && videoRatio == portraitBase) {
                                ratioMatch = true;
                                adjWidth = 9.0F * screenH / 16.0F;
                                adjHeight = screenH;
                            }
                        } else if (currentRatio > landscapeBase && videoRatio == landscapeBase) {
                            ratioMatch = true;
                            adjHeight = 9.0F * screenW / 16.0F;
                            adjWidth = screenW;
                        }

                        StringDecoder.decode("");
                        Logger2.logWarn(
                                StringDecoder.decode("") + adjHeight
                                + StringDecoder.decode("") + adjWidth);

                        float layoutW;
                        float layoutH;

                        // Without a ratio match the view simply fills the screen.
                        if (ratioMatch) {
                            layoutW = adjWidth;
                            layoutH = adjHeight;
                        } else {
                            StringDecoder.decode("");
                            Logger2.logWarn(
                                    StringDecoder.decode("") + screenH
                                    + StringDecoder.decode("") + screenW);
                            layoutW = screenW;
                            layoutH = screenH;
                        }

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                (int) layoutW, (int) layoutH);
                        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the sized view sits
                        // centred in its parent.
                        lp.addRule(13);

                        if (getRenderView() != null) {
                            if (getRenderView() instanceof TextureView) {
                                ((TextureView) getRenderView()).setLayoutParams(lp);
                            } else if (getRenderView() instanceof SurfaceView) {
                                ((SurfaceView) getRenderView()).setLayoutParams(lp);
                            }

                            // The container is resized to the same size so it does not clip or pad
                            // the view.
                            ViewGroup.LayoutParams containerLp = this.container.getLayoutParams();
                            if (containerLp != null) {
                                containerLp.height = (int) layoutH;
                                containerLp.width = (int) layoutW;
                                this.container.setLayoutParams(containerLp);
                            }
                        }
                        StringDecoder.decode("");
                        Logger2.logInfo(
                                StringDecoder.decode(""));
                    } catch (Throwable t) {
                        StringDecoder.decode("");
                        Logger2.logError(
                                StringDecoder.decode(""), t);
                    }
                }
                break;

            case 308:
                // Reports size 308 by 0 to the subclass hook.
                onSizeChanged(308, 0);
                break;

            case 303:
                // Forwards the message arguments to the hook, cancels the stall check, shows the
                // covers and reports onError.
                onSizeChanged(msg.arg1, msg.arg2);
                this.handler.removeCallbacks(this.stallRunnable);
                if (this.adView != null) {
                    this.adView.showCoverViews();
                }
                PlaybackListener cb = this.callback;
                if (cb != null) {
                    Utils.calculatePercent(this.currentPosition, this.duration);
                    cb.onError();
                }
                break;

            case 302:
                int statusCode = msg.what;
                if (isContextAlive() && this.adView != null) {
                    this.handler.removeCallbacks(this.stallRunnable);
                    this.adView.showCoverViews();
                    // Elapsed wall time since playback was started.
                    this.playElapsed = System.currentTimeMillis() - this.startTimestamp;

                    cb = this.callback;
                    if (cb != null) {
                        Utils.calculatePercent(this.currentPosition, this.duration);
                        cb.onPrepared();
                    }

                    // Model types 3 or 4 also bind the event info to the view.
                    if (AppReportUtils.isTypeThreeOrFour(this.model)) {
                        this.adView.bindEventInfo(this.model);
                    }

                    // First arrival only: runs onPrepare, moves progress to the end with position
                    // and high-water mark equal to duration.
                    if (!this.prepared) {
                        onPrepare();
                        this.prepared = true;
                        long dur = this.duration;
                        updateProgress(dur, dur);
                        this.currentPosition = this.duration;
                        this.maxPosition = this.currentPosition;
                    }
                    this.firstFrameRendered = true;
                }
                break;

            case 304:
                // arg1 carries the info code: 701, 702 and 3 equal MediaPlayer's
                // MEDIA_INFO_BUFFERING_START, MEDIA_INFO_BUFFERING_END and
                // MEDIA_INFO_VIDEO_RENDERING_START.
                int errorCode = msg.arg1;
                if (this.adView != null) {
                    switch (errorCode) {
                        case 701:
                            this.adView.showBuffering();
                            int timeoutMs = 5;
                            int videoType = getVideoType();
                            // The scheduler interval is multiplied by 1000 for postDelayed; an
                            // interval of 10 gives 10000 ms.
                            if (videoType == 2 || videoType == 1) {
                                timeoutMs = AppRuntime.getTaskScheduler().refreshInterval * 1000;
                            } else if (videoType == 3) {
                                AppRuntime.getTaskScheduler();
                                timeoutMs = SdkSettings.getTimeout(
                                        String.valueOf(this.displayMode));
                            }
                            // Removing first keeps a single stall check pending, timed from the
                            // latest buffering start.
                            this.handler.removeCallbacks(this.stallRunnable);
                            this.handler.postDelayed(this.stallRunnable, timeoutMs);
                            this.loading = true;
                            break;

                        case 702:
                            this.adView.showCoverViews();
                            this.handler.removeCallbacks(this.stallRunnable);
                            this.loading = false;
                            break;

                        case 3:
                            this.adView.showCoverViews();
                            this.handler.removeCallbacks(this.stallRunnable);
                            this.loading = false;
                            break;
                    }
                }

                // On SDK 17 or later the first render code measures prepareDuration from
                // startElapsed and calls onBufferingEnd once.
                if (this.apiSupported && errorCode == 3) {
                    if (!this.started) {
                        this.prepareDuration = SystemClock.elapsedRealtime() - this.startElapsed;
                        onBufferingEnd();
                        this.started = true;
                    }
                }
                break;

            case 305:
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.stallRunnable);
                }
                // Below SDK 17 this message does the first-start measurement instead.
                if (!this.apiSupported && !this.started) {
                    this.prepareDuration = SystemClock.elapsedRealtime() - this.startElapsed;
                    onBufferingStart();
                    this.started = true;
                }
                if (this.adView != null) {
                    this.adView.showCoverViews();
                }
                break;

            case 306:
                this.handler.removeCallbacks(this.stallRunnable);
                if (this.adView != null) {
                    this.adView.showCoverViews();
                }
                break;

            case 314:
                // The boolean payload is read and discarded.
                try {
                    ((Boolean) msg.obj).booleanValue();
                } catch (Throwable e) {
                    // ignore
                }
                // Baseline for prepareDuration, measured at the first start.
                this.startElapsed = SystemClock.elapsedRealtime();
                break;

            case 109:
                if (msg.obj instanceof Long) {
                    // Position update from the player: the high-water mark follows, then the view
                    // and listener; e.g. 7000 after a max of 5000 raises it to 7000.
                    this.currentPosition = ((Long) msg.obj).longValue();

                    long curMax = this.maxPosition;
                    long curPos = this.currentPosition;
                    this.maxPosition = (curMax > curPos) ? curMax : curPos;

                    updateProgress(this.currentPosition, this.duration);
                }
                break;

            case 108:
                if (msg.obj instanceof Long) {
                    long dur = ((Long) msg.obj).longValue();
                    // Non-positive durations are ignored, keeping the last known value.
                    if (dur > 0) {
                        this.duration = dur;
                    }
                }
                break;
        }
    }

    // =========================================================================
    // Protected methods
    // =========================================================================

    protected final Map<String, Object> buildPlayParams() {
        Map<String, Object> params = new HashMap<>();

        // Extras go in first, so a play-parameter entry with the same key replaces them.
        if (this.extraParams != null) {
            for (Map.Entry<String, Object> entry : this.extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        Map<String, Object> playMap = AppReportUtils.getPlayParams(
                this.prepareDuration, this.model, this.player);
        for (Map.Entry<String, Object> entry : playMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }

        return params;
    }

    protected final Map<String, Object> buildStatsParams() {
        Map<String, Object> params = new HashMap<>();

        // Here the order is reversed: extras are added after the stats map and win on equal keys.
        Map<String, Object> statsMap = AppReportUtils.getStatsParams(
                this.model, getBufferedPosition(), this.player);
        for (Map.Entry<String, Object> entry : statsMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }

        if (this.extraParams != null) {
            for (Map.Entry<String, Object> entry : this.extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }

    // =========================================================================
    // Private methods
    // =========================================================================

    private void applyVideoLayout(float screenW, float screenH,
                                   float videoW, float videoH,
                                   boolean isLandscape) {
        try {
            StringDecoder.decode("");
            Logger2.logInfo(
                    StringDecoder.decode("") + screenW
                    + StringDecoder.decode("") + screenH);
            StringDecoder.decode("");
            Logger2.logInfo(
                    StringDecoder.decode("") + videoH
                    + StringDecoder.decode("") + videoW);

            // When the player reports no size, the model's configured size is used; if that is
            // also non-positive nothing changes.
            if (videoW <= 0.0F || videoH <= 0.0F) {
                videoW = (float) this.model.config.width;
                videoH = (float) this.model.config.height;
            }

            if (videoH <= 0.0F || videoW <= 0.0F) {
                return;
            }

            RelativeLayout.LayoutParams lp;

            // Landscape fits width and scales height: a 1280×720 video on 1920×1080 gets
            // 1920×1080; portrait videos are left alone.
            if (isLandscape) {
                if (videoW < videoH) return;

                StringDecoder.decode("");
                Logger2.logInfo(StringDecoder.decode(""));
                lp = new RelativeLayout.LayoutParams(
                        (int) screenW, (int) (videoH * screenW / videoW));
                lp.addRule(13);
            } else {
                // Portrait fits height and scales width: 720×1280 on 1080×2340 gives 1316×2340;
                // landscape videos are left alone.
                if (videoW > videoH) return;

                StringDecoder.decode("");
                Logger2.logInfo(StringDecoder.decode(""));
                lp = new RelativeLayout.LayoutParams(
                        (int) (videoW * screenH / videoH), (int) screenH);
                lp.addRule(13);
            }

            // Only TextureView or SurfaceView render views get the params; the container is not
            // resized on this path.
            if (getRenderView() != null) {
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(lp);
                } else if (getRenderView() instanceof SurfaceView) {
                    ((SurfaceView) getRenderView()).setLayoutParams(lp);
                }
            }
        } catch (Throwable t) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.flush();
        }
    }

    private void setOrientation(int orientation) {
        if (!isContextAlive()) return;

        // Both landscape constants count as landscape; every other value takes the portrait
        // branch.
        boolean landscape = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

        Context ctx = this.contextRef.get();
        if (!(ctx instanceof Activity)) return;

        Activity activity = (Activity) ctx;

        try {
            // Failures of the orientation request are swallowed so the window flags are still set.
            activity.setRequestedOrientation(orientation);
        } catch (Throwable t) {
            // swallow
        }

        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; the non-landscape branch sets it and
        // the landscape branch clears it.
        if (!landscape) {
            activity.getWindow().setFlags(1024, 1024);
        } else {
            activity.getWindow().clearFlags(1024);
        }
    }

    private void updateProgress(long current, long total) {
        // Overwrites position and duration without touching maxPosition.
        this.currentPosition = current;
        this.duration = total;

        this.adView.updateTimes(current, total);

        int percent = Utils.calculatePercent(current, total);
        this.adView.updateProgress(percent);

        // A listener exception is caught and logged so it does not escape handleMessage.
        try {
            if (this.callback != null) {
                this.callback.onProgress(current, total);
            }
        } catch (Throwable t) {
            StringDecoder.decode("");
            Logger2.logError(
                    StringDecoder.decode(""), t);
        }
    }

    private void resumeFrom(long position) {
        // Same high-water update as seekTo, then playback starts from the new position with the
        // progress timer restarted.
        this.currentPosition = position;

        long curMax = this.maxPosition;
        long curPos = this.currentPosition;
        this.maxPosition = (curMax > curPos) ? curMax : curPos;

        if (this.adView != null) {
            this.adView.resetCover();
        }

        if (this.player != null) {
            this.player.setPlaying(true, this.currentPosition, !this.muted);
            scheduleProgressUpdate();
        }
    }

    /**
     * Query MediaPlayerWrapper playing state; null-safe.
     * @return true if currently playing
     */
    public final boolean isPlayerPlaying() {
        MediaPlayerWrapper p = this.player;
        if (p == null) return false;
        return p.isPlaying();
    }

    private void stopProgressTimer() {
        this.handler.removeCallbacks(this.progressTimer);
    }

    // Restarts the periodic progress refresh after 800 ms
    final void scheduleProgressUpdate() {
        // Removing first keeps one pending chain; once run, progressTimer reposts itself every 200
        // ms until stop or onSeekStart removes it.
        stopProgressTimer();
        this.handler.postDelayed(this.progressTimer, 800);
    }

    private boolean isContextAlive() {
        return (this.contextRef != null && this.contextRef.get() != null);
    }

    private void runPendingTasks() {
        if (this.pendingTasks == null || this.pendingTasks.isEmpty()) return;

        // Runs over a copy so list changes made by a task do not break the loop; the clear
        // afterwards also drops entries added meanwhile.
        ArrayList<Runnable> copy = new ArrayList<>(this.pendingTasks);
        for (Runnable task : copy) {
            task.run();
        }
        this.pendingTasks.clear();
    }

    private SurfaceWrapper getRenderView() {
        // Null when the context is gone or no ad view exists; callers check for that before using
        // it.
        if (this.contextRef != null
                && this.contextRef.get() != null
                && this.adView != null) {
            return this.adView.videoView;
        }
        return null;
    }

    // =========================================================================
    // Runnables
    // =========================================================================

    // Refreshes the player state once
    final Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            // Posted 100 ms after the start task runs; stop removes it.
            if (BaseVideoController.this.player != null) {
                BaseVideoController.this.player.refreshState();
            }
        }
    };

    // Stall detection while buffering
    private final Runnable stallRunnable = new Runnable() {
        @Override
        public final void run() {
            // Posted on info code 701 with the type-dependent timeout and removed by 702, 3, 302,
            // 303, 305, 306 and stop, so it fires only when buffering outlasts the timeout.
            if (BaseVideoController.this.callback != null) {
                BaseVideoController.this.callback.onRelease();
            }
        }
    };

    // 200 ms periodic state refresh
    private final Runnable progressTimer = new Runnable() {
        @Override
        public final void run() {
            if (BaseVideoController.this.player != null) {
                // While the duration is unknown each tick also refreshes the player state; every
                // tick advances progress.
                if (BaseVideoController.this.duration <= 0) {
                    BaseVideoController.this.player.refreshState();
                }
                BaseVideoController.this.player.tickProgress();
            }
            // Reposts even without a player, so the loop ends only when its callbacks are removed.
            BaseVideoController.this.handler.postDelayed(this, 200);
        }
    };

    private boolean initialized;

    /**
     * Created lazily in prepare; holds deferred start tasks until a surface arrives.
     */
    private ArrayList<Runnable> pendingTasks;

    /**
     * Written by pause with the position from getCachedBytes.
     */
    public long pausedPosition;
}
