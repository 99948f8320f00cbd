/*
 * Plays one muted video from a URI inside a black RelativeLayout, using the bundled ExoPlayer with
 * a controller-less player view and a centered spinner. setVideoPath calls preparePlayback, which
 * discards any existing player, builds a fresh one set to start when ready, and feeds it an
 * extractor media source. The shared eventListener then turns player events into callback calls
 * and updates to the state field. play, pause and resume change playWhenReady and state, and pause
 * saves the position that resume seeks back to. After stop releases the player, the queries return
 * 0 until a new path is set.
 */
package com.vivo.ad.rewardvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renratec.download.StringDecoder;
import com.vivo.ad.exoplayer2.ExoPlaybackException;
import com.vivo.ad.exoplayer2.ExoPlayer;
import com.vivo.ad.exoplayer2.ExoPlayerFactory;
import com.vivo.ad.exoplayer2.PlaybackParameters;
import com.vivo.ad.exoplayer2.SimpleExoPlayer;
import com.vivo.ad.exoplayer2.Timeline;
import com.vivo.ad.exoplayer2.extractor.DefaultExtractorsFactory;
import com.vivo.ad.exoplayer2.extractor.ExtractorsFactory;
import com.vivo.ad.exoplayer2.source.ExtractorMediaSource;
import com.vivo.ad.exoplayer2.source.TrackGroupArray;
import com.vivo.ad.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.vivo.ad.exoplayer2.trackselection.DefaultTrackSelector;
import com.vivo.ad.exoplayer2.trackselection.TrackSelectionArray;
import com.vivo.ad.exoplayer2.ui2.SimpleExoPlayerView;
import com.vivo.ad.exoplayer2.upstream.DataSource;
import com.vivo.ad.exoplayer2.upstream.DefaultBandwidthMeter;
import com.vivo.ad.exoplayer2.upstream.DefaultDataSourceFactory;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPlayerView extends BaseVideoPlayer {
    private View progressBar;
    /**
     * Holds the playback position in milliseconds, saved by pause and sought back to by resume.
     */
    private int position;
    /**
     * The code assigns 2 after the first ready state, 3 while playing or resumed, 4 when paused, 5
     * after playback ends and -1 after an error. isPlaying counts only 2 and 3.
     */
    private int state;//人工设置的状态
    /**
     * Reset by preparePlayback, so onPrepared fires once for each loaded source.
     */
    private boolean prepared;

    Handler handler = null;
    SimpleExoPlayer player = null;
    SimpleExoPlayerView playerView = null;
    DefaultBandwidthMeter bandwidthMeter;
    DataSource.Factory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    private Uri videoUri;
    private Context appContext;
    /**
     * Never reset, so onStart is sent at most once for the life of the view.
     */
    private Boolean hasStarted = false;
    ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + isLoading);
            // The spinner follows the player's loading flag directly.
            if (isLoading) {
                showProgress();
            } else {
                hideProgress();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            VADLog.d(StringDecoder.decode(""),StringDecoder.decode("") +playWhenReady+StringDecoder.decode("")+playbackState+StringDecoder.decode("")+state);
            // Without a callback, nothing here changes state, so state keeps whatever play, pause
            // or resume last set.
            if (callback != null) {
                if (playWhenReady) {
                    // 3: player ready
                    if (3 == playbackState) {
                        if (!prepared) {
                            prepared = true;
                            callback.onPrepared();
                            state = 2;
                        } else if (state != 3) {
                            state = 3;
                        }
                    }
                    // Any event while playWhenReady is true hides the spinner, even when the state
                    // is not ready.
                    hideProgress();
                }
                // 4: playback ended
                if (4 == playbackState) {
                    // Completion is reported whether or not playWhenReady is true.
                    state = 5;
                    callback.onCompletion();
                }
            }
            VADLog.d(StringDecoder.decode(""),StringDecoder.decode("") +playWhenReady+StringDecoder.decode("")+playbackState+StringDecoder.decode("")+state);

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""),error);
            if (callback != null) {
                state = -1;
                // Player-reported errors use first code 0. Setup failures in preparePlayback use
                // 1.
                callback.onError(0, 99, error.getMessage());
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // appContext is set first because initPlayer and the progress bar are built with it.
        // initView also creates the bandwidth meter that initPlayer reuses.
        this.appContext = context.getApplicationContext();
        initView(context);
        initPlayer();
    }

    private void releasePlayer(boolean clearSurface) {
        VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
        // A second call finds player null and does nothing.
        if (player != null) {
            player.release();
            player.removeListener(eventListener);
            player = null;
        }
    }

    private void initPlayer() {
        if (bandwidthMeter == null) {
            bandwidthMeter = new DefaultBandwidthMeter();
        }
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(appContext, trackSelector);
            // Every player created in this class starts muted.
            player.setVolume(0f);
        }
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(appContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    private void preparePlayback() {
        if (videoUri == null) {
            return;
        }
        // Any player from the constructor or an earlier path is dropped, so each path gets a fresh
        // instance.
        releasePlayer(false);
        prepared = false;
        try {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            if (player == null) {
                player = ExoPlayerFactory.newSimpleInstance(appContext, trackSelector);
                player.setVolume(0f);
            }
            // Auto-start makes the first ready event arrive with playWhenReady true, which is what
            // fires onPrepared.
            player.setPlayWhenReady(true);
            if (bandwidthMeter == null) {
                bandwidthMeter = new DefaultBandwidthMeter();
            }
            if (dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(appContext, DeviceInfo.getUA(),
                        bandwidthMeter);
            }
            if (extractorsFactory == null) {
                extractorsFactory = new DefaultExtractorsFactory();
            }
            // The view is bound to the new player before preparing, so frames render into it.
            playerView.setPlayer(player);
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoUri,
            dataSourceFactory, extractorsFactory, null, null);
            // The spinner shows before prepare, and onLoadingChanged or the ready state hides it
            // again.
            showProgress();
            // The listener is attached before prepare so early state or error events are not
            // missed.
            player.addListener(eventListener);
            player.prepare(mediaSource);
        } catch (Exception exception) {
            if (callback != null) {
                // A setup exception is reported with first code 1 instead of being thrown to the
                // caller.
                callback.onError(1, 99, exception.getMessage());
            }
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasPlayer() {
        return player != null;
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Clearing the player view's background lets the video show once loading stops.
        playerView.setBackgroundColor(Color.TRANSPARENT);

    }

    public void seekPosition(int position) {
        if (hasPlayer()) {
            player.seekTo(position);
        }
    }

    protected void initView(Context context) {
        // In the layout editor, no player view, spinner, handler or meter is created.
        if (isInEditMode()) {
            return;
        }
        setBackgroundColor(Color.BLACK);
        playerView = new SimpleExoPlayerView(context);
        playerView.setResizeMode(0);
        playerView.setUseController(false);
        handler = new Handler();
        bandwidthMeter = new DefaultBandwidthMeter();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.setLayoutParams(params);
        addView(playerView);
        initProgressBar();
    }

    @Override
    public boolean isPlaying() {
        return hasPlayer() ? state == 2 || state == 3 : false;
    }

    @Override
    public void play() {
        if (hasPlayer()) {
            player.setPlayWhenReady(true);
            // onStart and onPlay fire together at most once, even across new paths. Later calls
            // only set playWhenReady.
            if (callback != null && state != 3 && !hasStarted) {
                hasStarted = true;
                state = 3;
                callback.onStart();
                callback.onPlay();
            }
        }
    }

    @Override
    public void pause() {
        if (hasPlayer()) {
            VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + position);
            // The position is saved before pausing so resume can seek back to it.
            position = getCurrentPosition();
            state = 4;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void resume() {
        if (hasPlayer()) {
            state = 3;
            if (callback != null) {
                // Unlike play, resume sends onPlay every time.
                callback.onPlay();
            }
            player.setPlayWhenReady(true);
            VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + position+StringDecoder.decode("")+state);
            // Seeks to the saved position. If pause was never called, this seeks to 0, the start.
            seekPosition(position);
        }
    }

    @Override
    public void stop() {
        // Afterward hasPlayer is false, so play, pause, resume and seek do nothing until
        // setVideoPath builds a new player.
        releasePlayer(false);
    }

    @Override
    public void release() {
    }

    @Override
    public int getCurrentPosition() {
        if (hasPlayer()) {
            // The player's long millisecond value is cast to int.
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (hasPlayer()) {
            return (int) player.getDuration();
        }
        return 0;
    }

    public SimpleExoPlayer getPlayer() {
        if (player == null) {
            // Creates a player lazily. Unlike preparePlayback, it attaches no listener, media
            // source or view.
            initPlayer();
        }
        return player;
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);

    }

    @Override
    public void setVideoPath(String path) {
        videoUri = Uri.parse(path);
        // Preparation starts at once, so auto-play begins as soon as the source is ready.
        preparePlayback();
        requestLayout();
        invalidate();
    }

    @Override
    public void setVideoPlayCallBack(VideoPlayCallback callBack) {
        // The event handlers and play or resume check this callback for null before every use.
        this.callback = callBack;
    }
}
