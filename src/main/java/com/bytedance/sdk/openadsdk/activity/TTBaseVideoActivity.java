/*
 * Base activity behind the reward-video and full-screen-video ad screens. setUpScreen takes the ad
 * model and its download handler from AdSettings, then binds views, builds two JS bridges and two
 * web views, loads the landing page and wires the click listeners. A main-looper WeakHandler2 runs
 * the timed UI steps through four message codes, all handled in handleMessage: revealing the end
 * card after its fade-in, showing the cover and tail views, a per-second countdown for playable
 * pages, and a playable-loading report. The lifecycle callbacks pause and resume the video player,
 * the bridges, the download hub and the page session, and pass visibility, mute and state changes
 * to the page script. Subclasses supply closePage and notifyAdClicked, and can hook download and
 * playable starts.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2;
import com.bytedance.sdk.openadsdk.component.reward.top.TopProxyLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeToast;
import com.bytedance.sdk.openadsdk.core.widget.PlayableLoadingView;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.bytedance.sdk.openadsdk.media.VolumeMonitor;
import com.bytedance.sdk.openadsdk.utils.HomeWatcherReceiver;
import com.renratec.download.AbstractCallbackStub;
import com.renratec.download.AbstractTouchListener;
import com.renratec.download.ActivityHost;
import com.renratec.download.AdSettings;
import com.renratec.download.AdView;
import com.renratec.download.AdWebChromeClient;
import com.renratec.download.AppReportUtils;
import com.renratec.download.AppRuntime;
import com.renratec.download.AppWebViewClient;
import com.renratec.download.BaseVideoController;
import com.renratec.download.BinderPoolConnector;
import com.renratec.download.CallbackHub;
import com.renratec.download.ClientFactory;
import com.renratec.download.ConfirmDialog2;
import com.renratec.download.DeepLinkHandler2;
import com.renratec.download.EventInfo;
import com.renratec.download.Callback2;
import com.renratec.download.EventReporter3;
import com.renratec.download.ExecutorManager;
import com.renratec.download.FeatureFlags2;
import com.renratec.download.GradientShadowDrawable;
import com.renratec.download.ImageLoader2;
import com.renratec.download.JsBridge;
import com.renratec.download.LogEvent;
import com.renratec.download.LogUtils2;
import com.renratec.download.MediaPlayerWrapper;
import com.renratec.download.NetworkHelper;
import com.renratec.download.OnEndListener;
import com.renratec.download.PageSession;
import com.renratec.download.ProgressListener;
import com.renratec.download.RemoteAdListener;
import com.renratec.download.RemoteAdService;
import com.renratec.download.ResourceHelper;
import com.renratec.download.SdkConfig;
import com.renratec.download.SizeProvider;
import com.renratec.download.SlotConfig;
import com.renratec.download.StringDecoder;
import com.renratec.download.SdkSettings;
import com.renratec.download.VideoPlayer;
import com.renratec.download.ViewUtils2;
import com.renratec.download.WeakHandler2;
import com.renratec.download.WebResourceCache2;
import com.renratec.download.WebViewCleaner;
import com.renratec.download.WebViewConfigurator;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Full screen video and incentive video activity parent class
 * 全屏视频和激励视频的activity父类
 */
public abstract class TTBaseVideoActivity extends Activity implements HomeWatcherReceiver.HomeListener, ProgressListener, ActivityHost, WeakHandler2.MessageCallback {

    /**
     * Message codes for uiHandler. MSG_ENABLE_CLICK is posted shortly after the end card is shown
     * with zero alpha. It brings the web view, cover and tail back to full alpha and hides the
     * sound and countdown controls.
     */
    private static final int MSG_ENABLE_CLICK = 500;
    /**
     * MSG_SHOW_CLOSE makes the cover image and tail layout visible. It is posted either with a
     * delay read from SdkSettings or after the playable skip countdown.
     */
    private static final int MSG_SHOW_CLOSE = 600;
    /**
     * MSG_COUNTDOWN carries the seconds still to go in arg1. It re-posts itself once a second with
     * arg1 lowered by one, and closes the page when arg1 reaches zero.
     */
    private static final int MSG_COUNTDOWN = 700;
    /**
     * MSG_CHECK_PLAYABLE is only built by createMessage. Its arg1 is a reason code: 0 from
     * onPageFinished, 1 from timerCallback, 2 from the loading timeout in updatePlayableLoading.
     */
    private static final int MSG_CHECK_PLAYABLE = 800;
    /**
     * Delay in milliseconds, 10 seconds, before updatePlayableLoading's timeout variant of
     * MSG_CHECK_PLAYABLE fires.
     */
    private static final int PLAYABLE_TIMEOUT = 10000;

    /**
     * Static, so a single list is shared by every instance of every subclass.
     */
    protected static RemoteCallbackList<RemoteAdListener> remoteListeners;
    PlayableLoadingView playableLoading;
    TopProxyLayout topLayout;
    RelativeLayout endCardLayout;
    Context context;
    protected SSWebView webView;
    SSWebView secondWebView;
    ImageView coverImage;
    RelativeLayout tailLayout;
    TTRoundRectImageView appIcon;
    TextView titleView;
    TextView descView;
    TextView actionButton;
    FrameLayout videoContainer;
    FrameLayout topClickArea;
    FrameLayout bottomClickArea;
    TTRatingBar ratingBar;
    EventInfo adInfo;
    PageSession webPageHelper;
    String sessionId;
    /**
     * Video position to resume from. It is restored from the saved bundle in onCreate, refreshed
     * from getCachedBytes in onPause, and passed to checkResumeState from onResume and
     * onCountdownEnd.
     */
    long pausedPosition;
    String extraInfo;
    /**
     * Written to the saved-state bundle in onSaveInstanceState.
     */
    int playStatus;
    RewardDislikeDialog dislikeDialog;
    RewardDislikeToast dislikeToast;
    VideoPlayer videoController;
    /**
     * Download handler taken from AdSettings in setUpScreen. When it is null, taps on ad views
     * fall back to onViewClick, and no result callback is installed.
     */
    CallbackHub downloadManager;
    JsBridge jsBridge;
    JsBridge secondJsBridge;
    HomeWatcherReceiver homeWatcher;
    /**
     * pageTemplate, pageCategory and pageSource are copied into both JS bridges by initJsBridges.
     * pageSource is also handed to the touch listener.
     */
    String pageTemplate;
    String pageCategory;
    int pageSource;
    int userAgentId;
    /**
     * Set by initPageLoadUrl from the ad's config URL. onReceivedHttpError compares request URLs
     * against it, so that only errors on the main document count as a failed load.
     */
    protected String pageLoadUrl;
    int videoSource;
    int slotIndex;
    protected ConfirmDialog2 loadingDialog;
    protected RemoteAdService adSource;
    protected String eventTag;
    LinearLayout bottomContainer;
    TTRoundRectImageView appIconLandscape;
    TextView titleLandscape;
    TTRatingBar ratingBarLandscape;
    TextView countText;
    TextView actionLandscape;
    /**
     * Turns on web contents debugging and DOM storage in initWebView, and is copied to the main
     * bridge as logEnabled.
     */
    boolean webDebugEnabled;
    TextView skipView;
    ProgressBar loadingProgress;
    private AbstractTouchListener clickListener;
    private boolean isSkipClick;
    private VolumeMonitor volumeMonitor;
    /**
     * When false, bindViews makes endCardLayout INVISIBLE. It then keeps its space in the layout
     * but is not drawn.
     */
    boolean showEndCardBar = true;
    /**
     * Passed to AppReportUtils.buildPlaybackParams in reportEventWithParams.
     */
    boolean isSoundMuted = false;
    /**
     * Weak handler on the main looper with this activity as its callback, so every delayed step
     * runs in handleMessage on the UI thread. onDestroy clears all of its pending messages.
     */
    final WeakHandler2 uiHandler = new WeakHandler2(Looper.getMainLooper(), this);
    /**
     * Download hubs keyed by URL, wrapped as a synchronized map. A second download start for the
     * same URL reuses the stored hub instead of creating another one.
     */
    final Map<String, CallbackHub> downloaders = Collections.synchronizedMap(new HashMap<String, CallbackHub>());
    boolean isShowingEndCard = false;
    /**
     * A value of 15 means portrait: onResume requests portrait, and the layout and URL code choose
     * their portrait variants. Every other value, including the default 5, is treated as
     * landscape.
     */
    int orientationMode = 5;
    int countdownSeconds = 3;
    /**
     * Claimed with getAndSet by showEndCard and hideSkipAndCountDown, so the end-card setup runs
     * only once. Once set, onResume stops resuming the video and shouldResumeOnDislike returns
     * false.
     */
    final AtomicBoolean endCardShown = new AtomicBoolean(false);
    /**
     * Set by onCountdownEnd and consumed with getAndSet(false) by the next onResume on the
     * newer-device path. That resume then leaves the player alone.
     */
    final AtomicBoolean skipNextResume = new AtomicBoolean(false);
    final AtomicBoolean isInterrupted = new AtomicBoolean(false);
    /**
     * Set by hideSkipAndCountDown. Together with isPlaying, it decides whether the full-screen
     * subclass stops and releases the player.
     */
    final AtomicBoolean videoCompleted = new AtomicBoolean(false);
    /**
     * When true, the older-device path in onPause and onResume neither pauses nor restarts the
     * player.
     */
    final AtomicBoolean playerPaused = new AtomicBoolean(false);
    /**
     * When true, showDislikeDialog shows the toast instead of the dialog.
     */
    final AtomicBoolean isDislikeSubmitted = new AtomicBoolean(false);
    protected final AtomicBoolean isVideoReady = new AtomicBoolean(false);
    /**
     * Compared in onPause and onResume against three model names to choose between plain
     * pause/play and release/seek handling.
     */
    protected final String deviceModel = Build.MODEL;
    protected boolean showFullScreen = false;
    protected boolean isGradientStyle = false;
    /**
     * Computed in bindViews as half of the screen height left over by a 16:9 video.
     * initClickListeners uses it as the height of the top and bottom click areas.
     */
    protected int videoTopOffset = 0;
    /**
     * Starts true and is set false by any of the web view error callbacks. showEndCard and
     * hideSkipAndCountDown read it to choose the native fallback end card, and onPageFinished
     * reads it before switching to the main web view.
     */
    AtomicBoolean isLoadSuccess = new AtomicBoolean(true);
    /**
     * errorCode and errorMessage hold the last error captured by the web view client and are
     * copied into the LogEvent by reportLoadError.
     */
    int errorCode = 0;
    String errorMessage = "";
    /**
     * Written into LogEvent.type by reportLoadError.
     */
    int reportType = 7;
    /**
     * Set when a playable page starts. sendPlayStartEvent reports the milliseconds elapsed since
     * then.
     */
    long pageStartTime = 0L;
    /**
     * Seconds left in the playable countdown, updated on each MSG_COUNTDOWN tick. checkAutoClose
     * derives progress from it, and onResume restarts the countdown from it.
     */
    int remainingSeconds = 0;
    /**
     * Seconds until the close views appear. It is set from the skip threshold in onPageStarted and
     * lowered by one on each countdown tick, so onResume can re-post MSG_SHOW_CLOSE after
     * skipLeftTime * 1000 ms.
     */
    long skipLeftTime = 0L;
    long skipTotalTime = 0L;
    /**
     * Set at the end of the playable branch of onPageStarted. onResume only restarts the countdown
     * timers after that.
     */
    AtomicBoolean isPageStarted = new AtomicBoolean(false);
    /**
     * Tag chosen by subclass type. It is used as the event tag for playable reports and as the
     * source tag passed to initWebView.
     */
    String slotTag = StringDecoder.decode(this instanceof TTRewardVideoActivity ? ""
            : "");
    /**
     * Set by the home and recent-apps keys. sendPlayStartEvent does nothing while it is false and
     * clears it after reporting one particular event.
     */
    boolean shouldReportStay = false;
    /**
     * Gates loadPageUrl, so a subclass can stop the main page from loading.
     */
    protected boolean shouldLoadUrl = true;
    boolean isFirstLoadUrl = true;
    /**
     * Makes showMainWebView a one-time switch.
     */
    private AtomicBoolean webViewSwitched = new AtomicBoolean(false);
    /**
     * The view from the most recent tap. The download result callback replays onViewClick for it
     * and then clears it.
     */
    View lastClickedView = null;
    /**
     * Listener used where the request parameters do not enable the touch-tracking clickListener.
     * It only reports through onViewClick.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            onViewClick(view);
        }
    };
    /**
     * Set when onPause released a finished or unprepared player. onResume then knows to resume it
     * even though the player no longer has a media source.
     */
    private boolean releasedOnPause = false;
    /**
     * Given to the main bridge as playerState. It reports the web view's measured size, or the
     * screen size when the web view is null (-1) or not yet measured (0). For example, before the
     * first layout, getHeight returns the screen height.
     */
    protected SizeProvider sizeProvider = new SizeProvider() {
        @Override
        public final int getHeight() {
            int measuredHeight;
            if (TTBaseVideoActivity.this.webView != null) {
                measuredHeight = TTBaseVideoActivity.this.webView.getMeasuredHeight();
            } else {
                measuredHeight = -1;
            }
            StringDecoder.decode("");
            LogUtils2.d(StringDecoder.decode("") + measuredHeight);
            return measuredHeight <= 0 ? ViewUtils2.getScreenHeight(TTBaseVideoActivity.this.context) : measuredHeight;
        }

        @Override
        public final int getWidth() {
            int measuredWidth;
            if (TTBaseVideoActivity.this.webView != null) {
                measuredWidth = TTBaseVideoActivity.this.webView.getMeasuredWidth();
            } else {
                measuredWidth = -1;
            }
            StringDecoder.decode("");
            LogUtils2.d(StringDecoder.decode("") + measuredWidth);
            return measuredWidth <= 0 ? ViewUtils2.getScreenWidth(TTBaseVideoActivity.this.context) : measuredWidth;
        }
    };
    /**
     * Installed as the main bridge's onEndListener, so the page script's end signal runs the
     * auto-close check.
     */
    protected OnEndListener completeCallback = new OnEndListener() {
        @Override
        public final void onEnd() {
            TTBaseVideoActivity.this.checkAutoClose();
        }
    };
    /**
     * Installed as the main bridge's onSkipListener. Nothing happens after finishing, when adInfo
     * is null, or when adInfo says not to retry. For a full-screen retry-capable ad, any pending
     * MSG_CHECK_PLAYABLE is replaced by an immediate report with reason 1.
     */
    protected Callback2 timerCallback = new Callback2() {
        @Override
        public final void call() {
            if (TTBaseVideoActivity.this.isFinishing()) {
                return;
            }
            if (TTBaseVideoActivity.this.adInfo != null && !TTBaseVideoActivity.this.adInfo.shouldRetry()) {
                return;
            }
            if (TTBaseVideoActivity.this.adInfo != null && TTBaseVideoActivity.this.adInfo.isFullscreen()) {
                TTBaseVideoActivity.this.uiHandler.removeMessages(MSG_CHECK_PLAYABLE);
                TTBaseVideoActivity.this.uiHandler.sendMessage(TTBaseVideoActivity.createMessage(1));
            }
        }
    };
    /**
     * Last known volume. It starts at -1 and is replaced in onCreate with the monitor's reading.
     * onProgress compares new readings against it to detect mute and unmute transitions.
     */
    private int currentVolume = -1;

    /**
     * Real screen height in pixels, converted to dp. getScreenWidthDp below does the same for the
     * width.
     */
    protected static float getScreenHeightDp(Activity activity) {
        return ViewUtils2.pxToDp(activity, ViewUtils2.getRealScreenHeight(activity));
    }

    protected static float getScreenWidthDp(Activity activity) {
        return ViewUtils2.pxToDp(activity, ViewUtils2.getRealScreenWidth(activity));
    }

    /**
     * 处理插屏 activity view OnClick 事件
     */
    private void onViewClick(View view) {
        // Compares the view's id against resource ids looked up by name. The first four matches
        // send an event without a payload; the next six ids, over four branches, send the video
        // progress JSON. A null view or an id that matches nothing sends nothing.
        if (view != null) {
            if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))
                    || view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))
                    || view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), getVideoProgressJson());
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), getVideoProgressJson());
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), getVideoProgressJson());
            } else if (view.getId() == ResourceHelper.getViewId(this, StringDecoder.decode(""))) {
                sendJsonEvent(StringDecoder.decode(""), getVideoProgressJson());
            }
        }
    }

    /**
     * Clears isFirstLoadUrl and returns false in every case, so a caller can use it directly as a
     * boolean result.
     */
    boolean disableFirstLoadUrl() {
        isFirstLoadUrl = false;
        return false;
    }

    /**
     * Shows the main web view in place of the second one, only once.
     */
    private void showMainWebView() {
        // getAndSet(true) claims the switch on the first call, even when a web view is still null
        // then. Later calls change nothing.
        if (!webViewSwitched.getAndSet(true)) {
            SSWebView view = webView;
            if (view != null && secondWebView != null) {
                ViewUtils2.setViewVisibility(view, View.VISIBLE);
                ViewUtils2.setViewVisibility(secondWebView, View.GONE);
            }
        }
    }

    /**
     * dislikeToast is only created inside showDislikeDialog, so that method must have run before
     * this one is called.
     */
    void showDislikeToast() {
        dislikeToast.show(StringDecoder.decode(""));
    }

    /**
     * Null is tolerated. Zoom and hardware acceleration are switched off on the configurator
     * before it is applied. The user agent is then replaced with one chosen by userAgentId.
     */
    private void configureWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        WebViewConfigurator configurator = WebViewConfigurator.create(context);
        configurator.supportZoom = false;
        configurator.hardwareAccelerated = false;
        configurator.configure(webView);
        webView.getSettings().setUserAgentString(DeepLinkHandler2.getUserAgent(webView, userAgentId));
        // 以兼容模式允许 Https 与 Http 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * app日志返回信息
     */
    private void sendJsonEvent(String eventType, JSONObject json) {
        // The full-screen subclass reports without a payload, even when json is given; the reward
        // subclass passes json through. Any other subclass type sends nothing.
        if (this instanceof TTFullScreenVideoActivity) {
            EventReporter3.sendJsonWrapped(context, adInfo, StringDecoder.decode(""), eventType, (JSONObject) null);
        }
        if (this instanceof TTRewardVideoActivity) {
            EventReporter3.sendJsonWrapped(context, adInfo, StringDecoder.decode(""), eventType, json);
        }
    }

    /**
     * Packs the two flags into a JSON object and sends it to the page. Any exception, including
     * one from a null jsBridge, is caught and printed, so callers in lifecycle methods cannot fail
     * here.
     */
    private void sendStateEvent(boolean paused, boolean isActive) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), paused);
            object.put(StringDecoder.decode(""), isActive);
            jsBridge.sendEvent(StringDecoder.decode(""), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports how long the playable page has been shown. It only runs after the home or
     * recent-apps key set shouldReportStay.
     */
    private void sendPlayStartEvent(String event) {
        if (!shouldReportStay) {
            return;
        }
        String tag = StringDecoder.decode(this instanceof TTRewardVideoActivity ? ""
                : "");
        Map<String, Object> values = new HashMap<>();
        // Milliseconds since onPageStarted stamped pageStartTime. For example, a start at 1 000
        // and a report at 16 000 send 15 000.
        long duration = System.currentTimeMillis() - pageStartTime;
        values.put(StringDecoder.decode(""), duration);
        EventReporter3.sendGuardedMap(this, adInfo, tag, event, values);
        // One specific event name ends stay reporting until the next home or recent-apps key
        // press.
        if (StringDecoder.decode("").equals(event)) {
            shouldReportStay = false;
        }
    }

    /**
     * Takes a pooled Message tagged MSG_CHECK_PLAYABLE and puts the reason code in arg1.
     */
    private static Message createMessage(int arg1) {
        Message reportMsg = Message.obtain();
        reportMsg.what = MSG_CHECK_PLAYABLE;
        reportMsg.arg1 = arg1;
        return reportMsg;
    }

    /**
     * Chooses one of four strings from the language flag and whether actionType is 4. It returns
     * null when there is no ad.
     */
    private String getDefaultButtonText(boolean chinese) {
        EventInfo info = adInfo;
        if (info == null) {
            return null;
        }
        return StringDecoder.decode(chinese ? info.actionType != 4 ? "" : "" : info.actionType != 4 ? "" : "");
    }

    /**
     * Asks the binder pool for binder 3 and wraps it as a RemoteAdService. Unlike getAdSource, it
     * does not cache the result.
     */
    protected static RemoteAdService getDefaultAdSource() {
        return AbstractCallbackStub.asInterface(BinderPoolConnector.getInstance(AppRuntime.getAppContext()).queryBinder(3));
    }

    /**
     * 隐藏跳过视频
     */
    private void hideSkipView() {
        TextView view = skipView;
        if (view != null) {
            ViewUtils2.setViewVisibility(view, View.GONE);
        }
    }

    /**
     * Reports the web page load error.
     */
    private void reportLoadError() {
        // Builds a LogEvent from the ad key and the error captured by the web view client, and
        // passes it to the ad manager's onFailure. It does nothing without an ad.
        EventInfo info = adInfo;
        if (info == null) {
            return;
        }
        int slotId = AppReportUtils.getSubCode(info.key);
        String requestId = AppReportUtils.getMessage(adInfo.key);
        LogEvent event = new LogEvent<>();
        event.type = reportType;
        event.slotId = String.valueOf(slotId);
        event.requestId = requestId;
        event.errorCode = errorCode;
        event.errorMessage = errorMessage;
        event.extra = adInfo.key;
        event.sessionId = adInfo.sessionId;
        NetworkHelper.update();
        NetworkHelper.refresh();
        event.label = StringDecoder.decode("");
        // Seconds, not milliseconds, because of the division by 1000.
        event.timestamp = System.currentTimeMillis() / 1000L;
        AppRuntime.getAdManager().onFailure(event);
    }

    /**
     * 返回视频进度信息json
     */
    private JSONObject getVideoProgressJson() {
        // Total play time and maximum progress percent, or zeros without a player. If a put
        // throws, the partly filled object is returned.
        JSONObject object = null;
        try {
            long duration;
            int percent;
            if (videoController != null) {
                duration = videoController.getTotalPlayTime();
                percent = videoController.getMaxProgressPercent();
            } else {
                duration = 0L;
                percent = 0;
            }
            object = new JSONObject();
            object.put(StringDecoder.decode(""), duration);
            object.put(StringDecoder.decode(""), percent);
            return object;
        } catch (Throwable e) {
            return object;
        }
    }

    /**
     * Starts from a default text. An ad with no showCtaAfter keeps that default when actionType is
     * 4 and switches to a second text otherwise. A non-empty showCtaAfter is used as it is.
     */
    private String getButtonText() {
        String text = StringDecoder.decode("");
        EventInfo info = adInfo;
        if (info == null) {
            return text;
        }
        if (TextUtils.isEmpty(info.showCtaAfter)) {
            if (adInfo.actionType != 4) {
                text = StringDecoder.decode("");
            }
        } else {
            text = adInfo.showCtaAfter;
        }
        return text;
    }

    /**
     * Picks defaults by device language. If the language is null, or is neither Chinese nor
     * English, both flags end up false and the first default is kept. If the comparisons throw,
     * isChinese keeps its initial true.
     */
    private String getLocalizedButtonText() {
        String text = StringDecoder.decode("");
        String language = AppReportUtils.getLanguage(this);
        if (language == null) {
            language = "";
        }
        boolean isChinese = true;
        boolean isEnglish;
        try {
            isChinese = language.equals(Locale.CHINESE.getLanguage()) || language.equals(Locale.CHINA.getLanguage())
                    || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage());
            isEnglish = language.equals(Locale.ENGLISH.getLanguage());
        } catch (Throwable e) {
            isEnglish = false;
        }
        if (isChinese) {
            text = StringDecoder.decode("");
        } else if (isEnglish) {
            text = StringDecoder.decode("");
        }
        EventInfo info = adInfo;
        if (info == null) {
            return text;
        }
        // Without showCtaAfter, a non-4 actionType switches to the language-specific text. With
        // showCtaAfter, that text is used unless it is too long for the button.
        if (TextUtils.isEmpty(info.showCtaAfter)) {
            if (adInfo.actionType != 4) {
                if (isChinese) {
                    text = StringDecoder.decode("");
                } else if (isEnglish) {
                    text = StringDecoder.decode("");
                }
            }
        } else {
            text = adInfo.showCtaAfter;
            // Chinese text longer than 2 characters, or other text longer than 7, falls back to
            // getDefaultButtonText. For example, "Download now" has 12 characters, so in an
            // English locale it becomes the default English text. Long text is kept as it is when
            // the language is neither Chinese nor English.
            if (text != null && AppReportUtils.isChineseText(text) && text.length() > 2) {
                if (isChinese) {
                    text = getDefaultButtonText(true);
                } else if (isEnglish) {
                    text = getDefaultButtonText(false);
                }
            } else if (text != null && !AppReportUtils.isChineseText(text) && text.length() > 7) {
                if (isChinese) {
                    text = getDefaultButtonText(true);
                } else if (isEnglish) {
                    text = getDefaultButtonText(false);
                }
            }
        }
        // Non-Chinese text in an English locale gets a 4 dp bottom margin. This relies on
        // actionButton having LinearLayout parameters.
        if (isEnglish && !AppReportUtils.isChineseText(text)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
            layoutParams.bottomMargin = ViewUtils2.dpToPx(this, 4.0F);
            actionButton.setLayoutParams(layoutParams);
        }
        return text;
    }

    private void hideSound() {
        TopProxyLayout control = topLayout;
        if (control != null) {
            control.setShowSound(false);
        }
    }

    /**
     * 达到配置的进度时自动关闭
     */
    private void checkAutoClose() {
        // Returns early when auto close is disabled for the slot and the bridge has not shown an
        // end card. Otherwise, progress is (1 - remaining/total) * 100. For example, total 30 and
        // remaining 6 give 80, which closes the page with 10000 if the configured threshold is 80
        // or less. With a total of 0, the result is -Infinity or NaN, so the page never closes.
        AppRuntime.getTaskScheduler();
        if (SdkSettings.isAutoCloseDisabled(String.valueOf(slotIndex)) && !jsBridge.endCardShown) {
            return;
        }
        int autoCloseProgress = AppRuntime.getTaskScheduler().getAdConfig(String.valueOf(slotIndex)).autoCloseProgress;
        AppRuntime.getTaskScheduler();
        int totalTime = SdkSettings.getBatchSize(String.valueOf(slotIndex));
        if ((1.0F - (float) remainingSeconds / totalTime) * 100.0F >= autoCloseProgress) {
            closePage(10000);
        }
    }

    /**
     * Empty on purpose: the back key is swallowed, so the screen only ends through closePage or
     * finishHost.
     */
    @Override
    public void onBackPressed() {}

    /**
     * The skip-click flag is restored before super.onCreate. On debug builds, the window may show
     * over the lock screen and turn the screen on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isSkipClick = savedInstanceState.getBoolean(StringDecoder.decode(""));
        }
        super.onCreate(savedInstanceState);
        if (SdkConfig.getInstance().isDebugMode()) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        try {
            // requestWindowFeature throws if content has already been set, so the window setup
            // sits in a try block that keeps onCreate going.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Throwable e) {
        }

        try {
            AppRuntime.init(this);
        } catch (Throwable e) {
        }

        // Only a positive saved position replaces pausedPosition. A zero or missing value keeps
        // the field's default.
        if (savedInstanceState != null && savedInstanceState.getLong(StringDecoder.decode("")) > 0L) {
            pausedPosition = savedInstanceState.getLong(StringDecoder.decode(""), 0L);
        }

        context = this;

        // The monitor reports to onProgress through its listener. The first reading becomes the
        // baseline for mute transitions.
        volumeMonitor = new VolumeMonitor(getApplicationContext());
        VolumeMonitor monitor = volumeMonitor;
        monitor.listener = this;
        currentVolume = monitor.getCurrentVolume();
        StringDecoder.decode("");
        LogUtils2.i(StringDecoder.decode("") + currentVolume);
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are cleared first, so no delayed countdown, close or report
        // step runs on a destroyed screen. The web view, player, bridge, download hub and page
        // session are then torn down in turn.
        super.onDestroy();

        RewardDislikeToast toast = dislikeToast;
        if (toast != null) {
            toast.setVisibility(View.GONE);
            toast.handler.removeCallbacksAndMessages(null);
        }
        WeakHandler2 handler = uiHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        WebViewCleaner.clean(context, webView);
        WebViewCleaner.clean(webView);

        VideoPlayer player = videoController;
        if (player != null) {
            player.release();
            videoController = null;
        }
        webView = null;
        JsBridge bridge = jsBridge;
        if (bridge != null) {
            bridge.destroy();
        }
        CallbackHub hub = downloadManager;
        if (hub != null) {
            hub.stop();
        }
        PageSession session = webPageHelper;
        if (session != null) {
            session.release();
        }
        // The volume receiver is only unregistered when the monitor says it is registered. The
        // listener is nulled in either case, so late broadcasts do not reach this activity.
        VolumeMonitor monitor = volumeMonitor;
        if (monitor != null) {
            if (monitor.registered) {
                try {
                    monitor.context.unregisterReceiver(monitor.receiver);
                    monitor.listener = null;
                    monitor.registered = false;
                } catch (Throwable e) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    LogUtils2.w();
                }
            }
            volumeMonitor.listener = null;
        }

        // homeWatcher is null if registerHomeWatcher failed before assigning it. The catch also
        // absorbs that case.
        Context applicationContext = getApplicationContext();
        try {
            homeWatcher.listener = null;
            applicationContext.unregisterReceiver(homeWatcher);
        } catch (Throwable e) {
        }

        // The final event is reported on the executor, off the UI thread, and only when
        // FeatureFlags2 has loaded.
        if (FeatureFlags2.isLoaded()) {
            try {
                String event = StringDecoder.decode("");
                ExecutorManager.getInstance().execute(new ReportEventTask(this, event, "", ""));
            } catch (Throwable e) {
                StringDecoder.decode("");
                LogUtils2.e(StringDecoder.decode(""), e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Below API 26, and except on three listed models, the player is just paused while it
        // plays. Otherwise, the position is saved, and a player whose source has finished or is
        // not prepared is paused and released, with releasedOnPause marking that for onResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && !StringDecoder.decode("").equals(deviceModel)
                && !StringDecoder.decode("").equals(deviceModel)
                && !StringDecoder.decode("").equals(deviceModel)) {
            try {
                if (isPlaying() && !playerPaused.get()) {
                    videoController.pause();
                }
            } catch (Throwable e) {
                StringDecoder.decode("");
                LogUtils2.w(StringDecoder.decode("") + e.getMessage());
            }
        } else {
            VideoPlayer player = videoController;
            if (player != null && player.getMediaSource() != null) {
                pausedPosition = videoController.getCachedBytes();
                if (videoController.getMediaSource().isFinished() || !videoController.getMediaSource().isPrepared()) {
                    videoController.pause();
                    videoController.release();
                    releasedOnPause = true;
                }
            }
        }

        // The page is told it is hidden, and the bridge is marked as not full screen, before the
        // download hub pauses.
        JsBridge bridge = jsBridge;
        if (bridge != null) {
            bridge.pause();
            jsBridge.isFullscreen = false;
            sendVisibilityState(false);
            sendStateEvent(true, false);
        }
        CallbackHub hub = downloadManager;
        if (hub != null) {
            hub.pause();
        }
    }

    /**
     * The orientation request comes before super.onResume, so the screen is in the right
     * orientation when it becomes visible.
     */
    @Override
    protected void onResume() {
        //判断横竖屏显示
        if (orientationMode == 15) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();

        // Re-registers the volume receiver that onDestroy or an earlier failure may have left
        // unregistered. Failures are logged and skipped.
        VolumeMonitor monitor = volumeMonitor;
        if (monitor != null && !monitor.registered) {
            monitor.listener = this;
            try {
                monitor.receiver = new VolumeMonitor.VolumeReceiver(monitor);
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(""));
                monitor.context.registerReceiver(monitor.receiver, filter);
                monitor.registered = true;
            } catch (Throwable e) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                LogUtils2.w();
            }
        }

        // Video playback is only restarted while no end card is showing. The newer-device path
        // also skips one resume when onCountdownEnd asked for it.
        if (!endCardShown.get()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    && !StringDecoder.decode("").equals(deviceModel)
                    && !StringDecoder.decode("").equals(deviceModel)
                    && !StringDecoder.decode("").equals(deviceModel)) {
                if (isVideoPaused() && !playerPaused.get()) {
                    videoController.play();
                }
            } else if (!skipNextResume.getAndSet(false)) {
                VideoPlayer player = videoController;
                if (player != null) {
                    if (player.getMediaSource() != null) {
                        MediaPlayerWrapper mediaSource = videoController.getMediaSource();
                        // A paused source is resumed and seeked back to pausedPosition. A player
                        // released in onPause is resumed the same way, and the flag is then
                        // cleared.
                        if (mediaSource.isPaused() || mediaSource.isPausedExternally()) {
                            ((BaseVideoController) videoController).onResume();
                            checkResumeState(pausedPosition, true);
                        }
                    } else if (releasedOnPause) {
                        ((BaseVideoController) videoController).onResume();
                        checkResumeState(pausedPosition, true);
                        releasedOnPause = false;
                    }
                }
            }
        }

        // The page is told it is visible only when the main web view is VISIBLE. This matches the
        // playable layout, where it stays INVISIBLE until showMainWebView.
        JsBridge bridge = jsBridge;
        if (bridge != null) {
            bridge.resume();
            SSWebView view = webView;
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    jsBridge.isFullscreen = true;
                    sendVisibilityState(true);
                    sendStateEvent(false, true);
                } else {
                    jsBridge.isFullscreen = false;
                    sendVisibilityState(false);
                    sendStateEvent(true, false);
                }
            }
        }
        // The download hub is bound to this activity again before it resumes.
        CallbackHub hub = downloadManager;
        if (hub != null) {
            hub.bindActivity(this);
            downloadManager.resume();
        }
        PageSession session = webPageHelper;
        if (session != null) {
            session.resume();
        }
        // For a started playable page, stale timers are removed first so the countdown does not
        // run twice. The close timer is then restarted from skipLeftTime and the countdown from
        // remainingSeconds. For example, with 3 s of skip time and 12 s left, the close views
        // appear after 3000 ms and the countdown shows 12.
        if (isPageStarted.get()) {
            EventInfo info = adInfo;
            if (info != null && info.mode == 1 && adInfo.completed) {
                sendPlayStartEvent(StringDecoder.decode(""));
                uiHandler.removeMessages(MSG_COUNTDOWN);
                uiHandler.removeMessages(MSG_SHOW_CLOSE);
                uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CLOSE, skipLeftTime * 1000L);

                Message showCountdownMsg = Message.obtain();
                showCountdownMsg.what = MSG_COUNTDOWN;
                showCountdownMsg.arg1 = remainingSeconds;
                uiHandler.sendMessage(showCountdownMsg);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced so the puts cannot fail. An exception in the puts drops the
        // keys after it, but super is still called.
        if (outState == null) {
            outState = new Bundle();
        }
        try {
            outState.putString(StringDecoder.decode(""), adInfo != null ? adInfo.toJson().toString() : null);
            outState.putString(StringDecoder.decode(""), sessionId);
            // The live player's value is preferred; the stored pausedPosition is used only when
            // there is no player.
            outState.putLong(StringDecoder.decode(""), videoController == null ? pausedPosition : videoController.getCachedBytes());
            outState.putString(StringDecoder.decode(""), extraInfo);
            outState.putInt(StringDecoder.decode(""), playStatus);
            outState.putBoolean(StringDecoder.decode(""), isShowingEndCard);
            outState.putBoolean(StringDecoder.decode(""), isSkipClick);
        } catch (Throwable throwable) {
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Pauses the page session. For a playable page, it also stops the countdown and close timers
     * and reports the stay event, which only happens after a home or recent-apps key press.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PageSession session = webPageHelper;
        if (session != null) {
            session.pause();
        }
        EventInfo info = adInfo;
        if (info != null && info.mode == 1 && adInfo.completed) {
            uiHandler.removeMessages(MSG_COUNTDOWN);
            uiHandler.removeMessages(MSG_SHOW_CLOSE);
            sendPlayStartEvent(StringDecoder.decode(""));
        }
    }

    /**
     * Binds lazily and caches the result. The type argument only matters on the first call; later
     * calls return the cached service whatever type they pass.
     */
    protected final RemoteAdService getAdSource(int type) {
        if (adSource == null) {
            adSource = AbstractCallbackStub.asInterface(BinderPoolConnector.getInstance(AppRuntime.getAppContext()).queryBinder(type));
        }
        return adSource;
    }

    /**
     * 初始化 activity 横屏 竖屏 相关视图
     */
    final void updateLayoutForOrientation() {
        if (orientationMode == 15) {
            if (titleView != null) {
                titleView.setMaxWidth((int) ViewUtils2.toPixels(this, 153.0F));
            }
        } else {
            if (titleView != null) {
                titleView.setMaxWidth((int) ViewUtils2.toPixels(this, 404.0F));
            }
            if (appIconLandscape != null) {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) appIconLandscape.getLayoutParams();
                iconParams.setMargins(0, (int) ViewUtils2.toPixels(this, 50.0F), 0, 0);
                appIconLandscape.setLayoutParams(iconParams);
            }
            if (actionLandscape != null) {
                LinearLayout.LayoutParams actionParams = (LinearLayout.LayoutParams) actionLandscape.getLayoutParams();
                actionParams.setMargins(0, (int) ViewUtils2.toPixels(this, 35.0F), 0, 0);
                actionParams.width = (int) ViewUtils2.toPixels(this, 342.0F);
                actionLandscape.setLayoutParams(actionParams);
            }
            if (tailLayout != null) {
                EventInfo info = adInfo;
                if (info != null && info.expandParams != null) {
                    try {
                        FrameLayout.LayoutParams tailParams = (FrameLayout.LayoutParams) tailLayout.getLayoutParams();
                        tailParams.rightMargin = ViewUtils2.dpToPx(this, 45.0F);
                        tailLayout.setLayoutParams(tailParams);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // The full-screen subclass shows the end-card layout in both orientations.
        if (this instanceof TTFullScreenVideoActivity) {
            ViewUtils2.setViewVisibility(endCardLayout, View.VISIBLE);
        }
    }

    /**
     * Listens for a decoded broadcast action with this activity as the HomeListener. Failures are
     * swallowed, and onDestroy's unregister is guarded too.
     */
    protected final void registerHomeWatcher(Context context) {
        try {
            homeWatcher = new HomeWatcherReceiver();
            homeWatcher.listener = this;
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            context.registerReceiver(homeWatcher, filter);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs 20 or 100 ms after the end card was given zero alpha, so the fade-in finishes here.
        if (message.what == MSG_ENABLE_CLICK) {
            hideSound();
            if (topLayout != null) {
                topLayout.setShowCountDown(false);
            }
            if (webView != null) {
                ViewUtils2.setViewAlpha(webView, 1.0F);
                ViewUtils2.setViewAlpha(coverImage, 1.0F);
                ViewUtils2.setViewAlpha(tailLayout, 1.0F);
            }
            // The full-screen subclass stops and releases the player only if it is still playing
            // after completion was recorded.
            if (this instanceof TTFullScreenVideoActivity && videoController != null && isPlaying() && videoCompleted.get()) {
                videoController.stop();
                videoController.release();
            }
        } else if (message.what == MSG_SHOW_CLOSE) {
            ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
            ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
        } else if (message.what == MSG_COUNTDOWN) {
            // Countdown ticks are ignored unless the ad is in mode 1. adInfo must be non-null
            // here.
            if (adInfo.mode != 1) {
                return;
            }

            int countdown = message.arg1;

            // Each tick shows the current value and schedules the next one a second later with
            // arg1 lowered by one. For example, arg1 5 shows "5", then 4 follows, and so on down
            // to 0, which hides the countdown and closes with 10001 for the reward subclass or
            // 10002 otherwise.
            if (countdown > 0) {
                if (topLayout != null) {
                    topLayout.setShowCountDown(true);
                    topLayout.setCountDownText(String.valueOf(countdown), null);
                }

                Message next = Message.obtain();
                next.what = MSG_COUNTDOWN;
                int left = next.arg1 = countdown - 1;
                skipLeftTime -= 1L;
                uiHandler.sendMessageDelayed(next, 1000L);
                remainingSeconds = left;
            } else {
                TopProxyLayout tl = topLayout;
                if (tl != null) {
                    tl.setShowCountDown(false);
                }
                closePage(this instanceof TTRewardVideoActivity ? 10001 : 10002);
            }

            // The reward subclass re-checks auto close on every tick, including the one that
            // closes the page.
            if (this instanceof TTRewardVideoActivity) {
                checkAutoClose();
            }
        } else if (message.what == MSG_CHECK_PLAYABLE) {
            // Reports the reason code and the config URL, then removes pending copies so the
            // timeout cannot fire again, and hides the loading view.
            Map<String, Object> extras = new HashMap<>();
            extras.put(StringDecoder.decode(""), message.arg1);
            if (adInfo.config != null) {
                extras.put(StringDecoder.decode(""), adInfo.config.url);
            }
            EventReporter3.sendSilentMap(this, adInfo, slotTag, StringDecoder.decode(""), extras);
            uiHandler.removeMessages(MSG_CHECK_PLAYABLE);
            PlayableLoadingView pl = playableLoading;
            if (pl != null) {
                pl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化落地页 webview
     */
    protected final void initWebView(String sourceTag) {
        SSWebView mainWebView = webView;
        if (mainWebView == null) {
            return;
        }
        PageSession session = new PageSession(this, adInfo, mainWebView);
        session.enabled = true;
        webPageHelper = session;
        PageSession helper = webPageHelper;
        if (!TextUtils.isEmpty(sourceTag)) {
            helper.sourceTag = sourceTag;
        }
        webView.setWebViewClient(new AppWebViewClient(context, jsBridge, pageTemplate, webPageHelper) {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // The two blocks are wrapped separately, so a failure in the report cannot
                    // stop the web view switch, and neither can escape the callback.
                    if (TTBaseVideoActivity.this.adInfo.isCompletedMode() && !TTBaseVideoActivity.this.isFinishing()
                            && TTBaseVideoActivity.this.adInfo.shouldRetry() && !TTBaseVideoActivity.this.adInfo.isFullscreen()) {
                        TTBaseVideoActivity.this.uiHandler.sendMessageDelayed(TTBaseVideoActivity.createMessage(0), 1000L);
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // A playable page that loaded without error replaces the second web view,
                    // tells the page it is visible, marks the bridge as full screen and reports.
                    if (TTBaseVideoActivity.this.isLoadSuccess.get() && TTBaseVideoActivity.this.adInfo.mode == 1
                            && TTBaseVideoActivity.this.adInfo.completed) {
                        TTBaseVideoActivity.this.showMainWebView();
                        TTBaseVideoActivity.this.sendVisibilityState(true);
                        if (bridge != null) {
                            bridge.isFullscreen = true;
                        }
                        EventReporter3.sendJsonOrEmpty((Context) TTBaseVideoActivity.this, TTBaseVideoActivity.this.adInfo,
                                TTBaseVideoActivity.this.slotTag, StringDecoder.decode(""), (JSONObject) null);
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only a playable page starts the timers. The countdown length comes from
                // getBatchSize. The close delay is the slot threshold, or the type's default when
                // the threshold is -1. For example, a threshold of 5 posts MSG_SHOW_CLOSE after
                // 5000 ms.
                if (TTBaseVideoActivity.this.adInfo != null && TTBaseVideoActivity.this.adInfo.completed
                        && TTBaseVideoActivity.this.adInfo.mode == 1) {
                    boolean isReward = TTBaseVideoActivity.this instanceof TTRewardVideoActivity;
                    AppRuntime.getTaskScheduler();
                    int totalTime = SdkSettings.getBatchSize(String.valueOf(TTBaseVideoActivity.this.slotIndex));
                    AppRuntime.getTaskScheduler();
                    String slot = String.valueOf(TTBaseVideoActivity.this.slotIndex);
                    SlotConfig slotConfig;
                    int skipSec;
                    if (slot != null && (slotConfig = AppRuntime.getTaskScheduler().getAdConfig(String.valueOf(slot))).threshold != -1) {
                        skipSec = slotConfig.threshold;
                    } else {
                        skipSec = SdkSettings.getDefaultCountdown(isReward);
                    }
                    TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                    activity.skipTotalTime = activity.skipLeftTime = skipSec;
                    activity.uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CLOSE, skipSec * 1000);

                    Message showCountdownMsg = Message.obtain();
                    showCountdownMsg.what = MSG_COUNTDOWN;
                    showCountdownMsg.arg1 = totalTime;
                    TTBaseVideoActivity.this.uiHandler.sendMessage(showCountdownMsg);

                    // Stamps the start time used by sendPlayStartEvent and reports the start with
                    // the event tag, when one is set.
                    TTBaseVideoActivity.this.pageStartTime = System.currentTimeMillis();
                    Map<String, Object> extras = null;
                    if (!TextUtils.isEmpty(TTBaseVideoActivity.this.eventTag)) {
                        extras = new HashMap<>();
                        extras.put(StringDecoder.decode(""), TTBaseVideoActivity.this.eventTag);
                    }
                    if (isReward) {
                        EventReporter3.sendSwapped(appContext, TTBaseVideoActivity.this.adInfo, StringDecoder.decode(""),
                                extras);
                    } else {
                        EventReporter3.sendSwapped(appContext, TTBaseVideoActivity.this.adInfo, StringDecoder.decode(""),
                                extras);
                    }
                    // The subclass hook runs before isPageStarted is set, so onResume only
                    // restarts the timers after the hook has finished.
                    TTBaseVideoActivity.this.handlePlayableStarted();
                    TTBaseVideoActivity.this.isPageStarted.set(true);
                }
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older error callback: any error marks the load as failed and records its code
                // and description.
                TTBaseVideoActivity.this.isLoadSuccess.set(false);
                TTBaseVideoActivity.this.errorCode = errorCode;
                TTBaseVideoActivity.this.errorMessage = description;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public final void onReceivedError(WebView view,
                                              WebResourceRequest request, WebResourceError error) {
                // API 23 callback. It marks failure for any request, but only replaces the stored
                // code and message when a description is present.
                TTBaseVideoActivity.this.isLoadSuccess.set(false);
                if (error != null && error.getDescription() != null) {
                    TTBaseVideoActivity.this.errorCode = error.getErrorCode();
                    TTBaseVideoActivity.this.errorMessage = error.getDescription().toString();
                }
                super.onReceivedError(view, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP errors only count when the request URL equals pageLoadUrl exactly, so
                // failing images or scripts on the page do not trigger the fallback.
                if (request != null && request.getUrl() != null
                        && TTBaseVideoActivity.this.pageLoadUrl.equals(request.getUrl().toString())) {
                    TTBaseVideoActivity.this.isLoadSuccess.set(false);
                    if (errorResponse != null) {
                        TTBaseVideoActivity.this.errorCode = errorResponse.getStatusCode();
                        TTBaseVideoActivity.this.errorMessage = StringDecoder.decode("");
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Routes the request-based overload into the URL overload so that both use the
                // cache. On any exception it falls back to the default handling.
                try {
                    return shouldInterceptRequest(view, request.getUrl().toString());
                } catch (Throwable e) {
                    StringDecoder.decode("");
                    LogUtils2.e(StringDecoder.decode(""), e);
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // For a completed ad, responses come from WebResourceCache2, keyed by the config's
                // resource id and URL. This assumes config is non-null for such ads.
                if (TTBaseVideoActivity.this.adInfo.completed) {
                    String configUrl = TTBaseVideoActivity.this.adInfo.config.url;
                    String resourceId = TTBaseVideoActivity.this.adInfo.config.resourceId;
                    return WebResourceCache2.getInstance().getResponse(resourceId, configUrl, url);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        configureWebView(webView);
        // For a playable ad, the second web view loads the scheduler's playable URL. App details
        // from downloadRecord are appended as URL-encoded values when a record exists.
        if (adInfo.mode == 1 && adInfo.completed) {
            configureWebView(secondWebView);
            if (secondWebView != null) {
                String value = AppRuntime.getTaskScheduler().playableUrl;
                StringDecoder.decode("");
                LogUtils2.d(StringDecoder.decode("") + value);
                if (!TextUtils.isEmpty(value)) {
                    EventInfo tip = adInfo;
                    if (tip != null && tip.downloadRecord != null) {
                        StringDecoder.decode("");
                        // The orientation value depends on whether orientationMode is 15.
                        String orientationValue = StringDecoder.decode(orientationMode == 15 ? "" : "");
                        String appName = adInfo.downloadRecord.name;
                        int score = adInfo.downloadRecord.state;
                        int commentCount = adInfo.downloadRecord.progress;
                        String iconUrl = adInfo.expandedCreative == null ? "" : adInfo.expandedCreative.url;
                        String adSession = adInfo.sessionId;
                        String packageName = adInfo.downloadRecord.savePath;
                        String downloadUrl = adInfo.downloadRecord.url;
                        String name = adInfo.downloadRecord.name;
                        String content = adInfo.content;
                        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode(""))
                                .append(URLEncoder.encode(appName)).append(StringDecoder.decode("")).append(score)
                                .append(StringDecoder.decode("")).append(commentCount).append(StringDecoder.decode(""))
                                .append(URLEncoder.encode(iconUrl)).append(StringDecoder.decode("")).append(true)
                                .append(StringDecoder.decode("")).append(URLEncoder.encode(adSession))
                                .append(StringDecoder.decode("")).append(URLEncoder.encode(packageName))
                                .append(StringDecoder.decode("")).append(URLEncoder.encode(downloadUrl))
                                .append(StringDecoder.decode("")).append(URLEncoder.encode(name))
                                .append(StringDecoder.decode("")).append(orientationValue).append(StringDecoder.decode(""))
                                .append(URLEncoder.encode(content));
                        value = value + StringDecoder.decode("") + buffer.toString();
                        StringDecoder.decode("");
                        LogUtils2.d(StringDecoder.decode("") + value);
                    }
                }

                // The second web view loads only when the final URL is non-empty. Its client,
                // chrome client and download listener are attached right after loadUrl is called.
                if (!TextUtils.isEmpty(value)) {
                    secondWebView.setWebViewClient(new SecondWebViewClient(this, context, secondJsBridge, adInfo.sessionId));
                    secondWebView.loadUrl(value);
                    secondWebView.getSettings().setDisplayZoomControls(false); // 隐藏webview缩放按钮
                    secondWebView.setWebChromeClient(new AdWebChromeClient(secondJsBridge, webPageHelper));
                    secondWebView.setDownloadListener(new SecondWebViewDownloadListener(this));
                }
            }
        }
        // Web contents debugging is available from API 19. DOM storage is enabled only while
        // debugging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SSWebView.setWebContentsDebuggingEnabled(webDebugEnabled);
            if (webDebugEnabled) {
                webView.getSettings().setDomStorageEnabled(true);
            }
        }
        // The main page starts loading before its chrome client and download listener are
        // attached.
        loadPageUrl();
        // Two source tags switch the main web view to a software layer with a white background.
        if (StringDecoder.decode("").equals(sourceTag) || StringDecoder.decode("").equals(sourceTag)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setBackgroundColor(Color.WHITE);
        }
        webView.getSettings().setDisplayZoomControls(false); // 隐藏webview缩放按钮
        webView.setWebChromeClient(new AdWebChromeClient(jsBridge, webPageHelper) {
            @Override
            public final void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                try {
                    // Load progress feeds the playable loading view only while the screen is live
                    // and the ad is in a retry-capable completed mode.
                    if (TTBaseVideoActivity.this.adInfo.isCompletedMode() && TTBaseVideoActivity.this.adInfo.shouldRetry()
                            && !TTBaseVideoActivity.this.isFinishing() && TTBaseVideoActivity.this.playableLoading != null) {
                        TTBaseVideoActivity.this.playableLoading.setProgress(progress);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A repeated URL reuses its stored hub, while a new URL gets a hub from
                // ClientFactory that is stored under the URL. Release is called on the hub in both
                // cases, and the subclass hook then runs.
                if (TTBaseVideoActivity.this.downloaders.containsKey(url)) {
                    // retry download
                    CallbackHub downloader = TTBaseVideoActivity.this.downloaders.get(url);
                    if (downloader != null) {
                        downloader.release();
                    }
                } else {
                    // new download
                    String logExtra = TTBaseVideoActivity.this.adInfo != null && TTBaseVideoActivity.this.adInfo.expandedCreative != null
                            ? TTBaseVideoActivity.this.adInfo.expandedCreative.url : null;
                    CallbackHub downloader = ClientFactory.create(TTBaseVideoActivity.this, url, logExtra);
                    TTBaseVideoActivity.this.downloaders.put(url, downloader);
                    downloader.release();
                }
                TTBaseVideoActivity.this.handleDownloadStarted();
            }
        });
    }

    /**
     * events upload
     */
    protected final void reportEvent(String tag, String category, Map<String, Object> extras) {
        // Sends nothing without a player. Caller extras override base parameters with the same
        // key, and the current position and maximum percent go with the event.
        VideoPlayer player = videoController;
        if (player != null) {
            Map params = AppReportUtils.buildReportParams(adInfo, player.getPlayerInfo(), videoController.getMediaSource());
            if (extras != null) {
                for (Map.Entry entry : extras.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            EventReporter3.sendWithTimeMap(context, adInfo, tag, category, videoController.getCurrentPosition(),
                    videoController.getMaxProgressPercent(), params);
            StringDecoder.decode("");
            LogUtils2.i(StringDecoder.decode("") + tag + StringDecoder.decode("") + videoController.getCurrentPosition()
                    + StringDecoder.decode("") + videoController.getMaxProgressPercent());
        }
    }

    /**
     * events upload
     */
    protected final void reportEventWithParams(String tag, Map<String, Object> extras) {
        // extras is iterated without a null check, so callers must pass a map. Playback
        // parameters, including the mute flag, are added under a separate key.
        VideoPlayer player = videoController;
        if (player != null) {
            Map params = AppReportUtils.buildReportParams(adInfo, player.getPlayerInfo(), videoController.getMediaSource());
            for (Map.Entry entry : extras.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            params.put(StringDecoder.decode(""), AppReportUtils.buildPlaybackParams(videoController, isSoundMuted));
            EventReporter3.sendWithTimeMap(context, adInfo, tag, StringDecoder.decode(""), videoController.getCurrentPosition(),
                    videoController.getMaxProgressPercent(), params);
        }
    }

    /**
     * set mute
     */
    protected final void setSoundMuted(boolean mute) {
        TopProxyLayout control = topLayout;
        if (control != null) {
            control.setSoundMute(mute);
        }
    }

    /**
     * 页面相关变量初始化
     */
    protected void bindViews() {
        // adInfo must already be set: it chooses the top layout variant and the playable
        // visibility below.
        playableLoading = (PlayableLoadingView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        topLayout = (TopProxyLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        TopProxyLayout proxyLayout = topLayout;
        if (proxyLayout != null) {
            boolean isRewardStyle = this instanceof TTRewardVideoActivity;
            EventInfo info = adInfo;
            boolean isPlayableStyle = info.completed && info.mode == 1;
            FrameLayout adView;
            // A first-stage ad that is not a playable page gets the dislike layout with a skip,
            // close and disabled dislike text. All other ads get the default layout, whose
            // inflated resource depends on the reward flag.
            if (info.isFirstStage() && !isPlayableStyle) {
                TopLayoutDislike2 dislikeLayout = new TopLayoutDislike2(proxyLayout.getContext());
                adView = dislikeLayout;
                dislikeLayout.isReward = isRewardStyle;
                dislikeLayout.adModel = info;
                int layout = ResourceHelper.getAnimId(dislikeLayout.getContext(), StringDecoder.decode(""));
                LayoutInflater.from(dislikeLayout.getContext()).inflate(layout, adView, true);

                dislikeLayout.closeView = dislikeLayout.findViewById(ResourceHelper.getViewId(dislikeLayout.getContext(), StringDecoder.decode("")));
                dislikeLayout.closeIcon = (ImageView) dislikeLayout.findViewById(ResourceHelper.getViewId(dislikeLayout.getContext(), StringDecoder.decode("")));
                dislikeLayout.dislikeText = (TextView) dislikeLayout.findViewById(ResourceHelper.getViewId(dislikeLayout.getContext(), StringDecoder.decode("")));

                dislikeLayout.dislikeText.setVisibility(View.VISIBLE);
                dislikeLayout.dislikeText.setText("");
                dislikeLayout.dislikeText.setEnabled(false);
                dislikeLayout.dislikeText.setClickable(false);

                if (dislikeLayout.closeView != null) {
                    dislikeLayout.closeView.setOnClickListener(new TopLayoutDislike2.SkipClickListener(dislikeLayout));
                }
                if (dislikeLayout.closeIcon != null) {
                    dislikeLayout.closeIcon.setOnClickListener(new TopLayoutDislike2.CloseClickListener(dislikeLayout));
                }
                if (dislikeLayout.dislikeText != null) {
                    dislikeLayout.dislikeText.setOnClickListener(new TopLayoutDislike2.DislikeClickListener(dislikeLayout));
                }
            } else {
                TopLayout1 defaultLayout = new TopLayout1(proxyLayout.getContext());
                adView = defaultLayout;
                defaultLayout.isReward = isRewardStyle;
                defaultLayout.adModel = info;
                int layout = ResourceHelper.getAnimId(defaultLayout.getContext(),
                        StringDecoder.decode(defaultLayout.isReward ? "" : ""));
                LayoutInflater.from(defaultLayout.getContext()).inflate(layout, adView, true);

                defaultLayout.titleText = (TextView) defaultLayout.findViewById(ResourceHelper.getViewId(defaultLayout.getContext(), StringDecoder.decode("")));
                defaultLayout.closeIcon = (ImageView) defaultLayout.findViewById(ResourceHelper.getViewId(defaultLayout.getContext(), StringDecoder.decode("")));
                defaultLayout.dislikeText = (TextView) defaultLayout.findViewById(ResourceHelper.getViewId(defaultLayout.getContext(), StringDecoder.decode("")));
                if (defaultLayout.closeIcon != null) {
                    defaultLayout.closeIcon.setOnClickListener(new TopLayout1.CloseClickListener(defaultLayout));
                }
                if (defaultLayout.dislikeText != null) {
                    defaultLayout.dislikeText.setOnClickListener(new TopLayout1.DislikeClickListener(defaultLayout));
                }
            }
            // The proxy keeps a reference to the concrete layout. The concrete layout then takes
            // the proxy's place at the same index, with the proxy's layout parameters when it has
            // any.
            proxyLayout.adView = (AdView) adView;

            ViewParent parent = proxyLayout.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(proxyLayout);
                group.removeViewInLayout(proxyLayout);
                ViewGroup.LayoutParams layoutParams = proxyLayout.getLayoutParams();

                if (layoutParams != null) {
                    group.addView(adView, index, layoutParams);
                } else {
                    group.addView(adView, index);
                }
            }
        }

        secondWebView = (SSWebView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        webView = (SSWebView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        tailLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        coverImage = (ImageView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        skipView = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        videoContainer = (FrameLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        topClickArea = (FrameLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        bottomClickArea = (FrameLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        bottomContainer = (LinearLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        actionButton = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        endCardLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        appIcon = (TTRoundRectImageView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        titleView = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        descView = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        ratingBar = (TTRatingBar) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));

        // Four filled stars and one empty star, sized in dp.
        TTRatingBar bar = ratingBar;
        if (bar != null) {
            bar.setStarEmptyNum(1);
            ratingBar.setStarFillNum(4);
            ratingBar.setStarImageWidth(ViewUtils2.dpToPx(this, 15.0F));
            ratingBar.setStarImageHeight(ViewUtils2.dpToPx(this, 14.0F));
            ratingBar.setStarImagePadding(ViewUtils2.dpToPx(this, 4.0F));
            ratingBar.refresh();
        }

        EventInfo info = adInfo;
        // A completed ad gets black web view backgrounds. A playable ad hides every native element
        // and keeps the main web view INVISIBLE, so it still lays out, while the second web view
        // is shown until showMainWebView swaps them.
        if (info != null && info.completed) {
            webView.setBackgroundColor(Color.BLACK);
            secondWebView.setBackgroundColor(Color.BLACK);

            if (adInfo.mode == 1) {
                ViewUtils2.setViewVisibility(videoContainer, View.GONE);
                ViewUtils2.setViewVisibility(topClickArea, View.GONE);
                ViewUtils2.setViewVisibility(bottomClickArea, View.GONE);
                ViewUtils2.setViewVisibility(endCardLayout, View.GONE);
                ViewUtils2.setViewVisibility(titleView, View.GONE);
                ViewUtils2.setViewVisibility(appIcon, View.GONE);
                ViewUtils2.setViewVisibility(descView, View.GONE);
                ViewUtils2.setViewVisibility(ratingBar, View.GONE);

                ViewUtils2.setViewVisibility(coverImage, View.GONE);
                ViewUtils2.setViewVisibility(tailLayout, View.GONE);

                ViewUtils2.setViewVisibility(webView, View.INVISIBLE);
                ViewUtils2.setViewVisibility(secondWebView, View.VISIBLE);

                ViewUtils2.setViewVisibility(actionButton, View.GONE);
                ViewUtils2.setViewVisibility(skipView, View.GONE);
                TopProxyLayout control = topLayout;
                if (control != null) {
                    control.setShowSound(false);
                }
            }
        }
        SSWebView mainWebView = webView;
        if (mainWebView != null) {
            // One-time layout listener: it removes itself on the first callback, then sends the
            // measured size to the page only if the main web view is visible.
            // removeOnGlobalLayoutListener exists from API 16.
            mainWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        TTBaseVideoActivity.this.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        TTBaseVideoActivity.this.webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int width = TTBaseVideoActivity.this.webView.getMeasuredWidth();
                    int height = TTBaseVideoActivity.this.webView.getMeasuredHeight();

                    if (TTBaseVideoActivity.this.webView.getVisibility() == View.VISIBLE) {
                        TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                        try {
                            JSONObject object = new JSONObject();
                            object.put(StringDecoder.decode(""), width);
                            object.put(StringDecoder.decode(""), height);
                            activity.jsBridge.sendEvent(StringDecoder.decode(""), object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        bottomContainer = (LinearLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        appIconLandscape = (TTRoundRectImageView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        titleLandscape = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        ratingBarLandscape = (TTRatingBar) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        countText = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        actionLandscape = (TextView) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode("")));
        TTRatingBar landscapeBar = ratingBarLandscape;
        if (landscapeBar != null) {
            landscapeBar.setStarEmptyNum(1);
            ratingBarLandscape.setStarFillNum(4);
            ratingBarLandscape.setStarImageWidth(ViewUtils2.dpToPx(this, 16.0F));
            ratingBarLandscape.setStarImageHeight(ViewUtils2.dpToPx(this, 16.0F));
            ratingBarLandscape.setStarImagePadding(ViewUtils2.dpToPx(this, 4.0F));
            ratingBarLandscape.refresh();
        }
        if (!showEndCardBar) {
            ViewUtils2.setViewVisibility(endCardLayout, View.INVISIBLE);
        }

        try {
            // Full-screen rank-5 ads get a taller action button and a smaller end-card bottom
            // margin. A layout parameter cast failure is ignored.
            if (showFullScreen && adInfo != null && adInfo.rank == 5) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
                layoutParams.height = (int) ViewUtils2.toPixels(this, 55.0F);
                layoutParams.topMargin = (int) ViewUtils2.toPixels(this, 20.0F);
                actionButton.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams endCardParams = (RelativeLayout.LayoutParams) endCardLayout.getLayoutParams();
                endCardParams.bottomMargin = (int) ViewUtils2.toPixels(this, 12.0F);
                endCardLayout.setLayoutParams(endCardParams);
            }
        } catch (Throwable ignored) {
        }

        // Sizes the video to 16:9 at screen width and centers it. For example, width 1080 gives
        // height 607, and a screen height of 1920 gives videoTopOffset (1920 - 607) / 2 = 656.
        if (adInfo != null && showFullScreen && videoContainer != null) {
            int width = ViewUtils2.getScreenWidth(this);
            RelativeLayout.LayoutParams videoContainerParams =
                    (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            videoContainerParams.width = width;
            int height = videoContainerParams.height = width * 9 / 16;
            videoContainer.setLayoutParams(videoContainerParams);

            videoTopOffset = (ViewUtils2.getScreenHeight(this) - height) / 2;
            StringDecoder.decode("");
            LogUtils2.w(StringDecoder.decode("") + videoTopOffset);
        }
    }

    @Override
    public final void onProgress(int volume) {
        if (volume > 0) {
            if (currentVolume <= 0) {
                StringDecoder.decode("");
                LogUtils2.i(StringDecoder.decode(""));
                sendMuteState(false);
            }
        } else if (currentVolume > 0) {
            StringDecoder.decode("");
            LogUtils2.i(StringDecoder.decode(""));
            sendMuteState(true);
        }
        currentVolume = volume;
    }

    /**
     * Skips the video and shows the end card when playback cannot continue.
     */
    protected void onCountdownEnd(String tag) {
        // Playable pages are ignored. Otherwise, the player is seeked to pausedPosition without
        // playing. If that fails, the end card is shown and the tag is reported with a flag of 1.
        // skipNextResume is set in both cases.
        if (adInfo.mode == 1 && adInfo.completed) {
            return;
        }

        boolean resumed = checkResumeState(pausedPosition, false);
        skipNextResume.set(true);
        if (!resumed) {
            showEndCard();

            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), 1);
            reportEventWithParams(tag, params);
        }
    }

    /**
     * notify js layer visibility change
     */
    protected final void sendVisibilityState(boolean visible) {
        // The flag is sent as 1 or 0. Exceptions, including one from a null bridge, are printed
        // rather than thrown.
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), visible ? 1 : 0);
            jsBridge.sendEvent(StringDecoder.decode(""), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载URL
     */
    protected final void loadPageUrl() {
        // Loads pageLoadUrl into the main web view unless shouldLoadUrl was turned off.
        if (shouldLoadUrl) {
            webView.loadUrl(pageLoadUrl);
        }
    }

    /**
     * notify js layer of the mute state
     */
    protected final void sendMuteState(boolean mute) {
        // Sends the mute flag to the page. Exceptions are printed rather than thrown.
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), mute);
            jsBridge.sendEvent(StringDecoder.decode(""), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void updateActionButtonText() {
        TextView view = actionButton;
        if (view != null) {
            // The gradient style uses the language-aware text; otherwise the plain button text is
            // used.
            view.setText(isGradientStyle ? getLocalizedButtonText() : getButtonText());
        }
    }

    /**
     * Creates the 120 by 120 pixel centered spinner once, inside videoContainer, on the first
     * call. Later calls only toggle its visibility, so videoContainer must exist on the first
     * call.
     */
    protected final void showLoadingProgress(boolean show) {
        if (loadingProgress == null) {
            loadingProgress = new ProgressBar(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120);
            params.gravity = Gravity.CENTER;
            loadingProgress.setLayoutParams(params);
            Drawable drawable = getResources()
                    .getDrawable(ResourceHelper.getDrawableId(this, StringDecoder.decode("")));
            loadingProgress.setIndeterminateDrawable(drawable);
            videoContainer.addView(loadingProgress);
        }
        loadingProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses 6870 when there is no download record. Counts above 10000 are shown as whole tens of
     * thousands plus a suffix. For example, 25300 becomes "2" plus the suffix, while exactly 10000
     * is shown as "10000".
     */
    protected final void updateCommentCount() {
        if (descView == null) {
            return;
        }
        int count = 6870;
        if (adInfo.downloadRecord != null) {
            count = adInfo.downloadRecord.progress;
        }
        String text = String.format(ResourceHelper.getString(this, StringDecoder.decode("")),
                count > 10000 ? count / 10000 + StringDecoder.decode("") : String.valueOf(count));
        descView.setText(text);
    }

    /**
     * The icon falls back to a bundled drawable. The title prefers the app name only in portrait;
     * otherwise it uses the ad content.
     */
    protected final void updateAppIconAndTitle() {
        if (appIcon != null) {
            if (adInfo.expandedCreative != null && !TextUtils.isEmpty(adInfo.expandedCreative.url)) {
                ImageLoader2.from(context).loadImage(adInfo.expandedCreative.url, appIcon);
            } else {
                appIcon.setImageResource(ResourceHelper.getDrawableId(this, StringDecoder.decode("")));
            }
        }
        if (titleView != null) {
            if (orientationMode == 15 && adInfo.downloadRecord != null && !TextUtils.isEmpty(adInfo.downloadRecord.name)) {
                titleView.setText(adInfo.downloadRecord.name);
                return;
            }
            titleView.setText(adInfo.content);
        }
    }

    /**
     * Only portrait URLs get an extra parameter. Which suffix is appended depends on whether the
     * URL already contains a decoded marker.
     */
    protected final void initPageLoadUrl() {
        pageLoadUrl = adInfo.config != null ? adInfo.config.url : null;
        if (!TextUtils.isEmpty(pageLoadUrl) && orientationMode == 15) {
            if (pageLoadUrl.contains(StringDecoder.decode(""))) {
                pageLoadUrl = pageLoadUrl + StringDecoder.decode("");
                return;
            }
            pageLoadUrl = pageLoadUrl + StringDecoder.decode("");
        }
    }

    /**
     * The loading view is shown for retry-capable completed-mode ads. The 10 s timeout report with
     * reason 2 is scheduled only when the ad is also full screen.
     */
    protected final void updatePlayableLoading() {
        if (playableLoading == null) {
            return;
        }
        EventInfo info = adInfo;
        if (info != null && info.shouldRetry() && adInfo.isCompletedMode()) {
            playableLoading.setVisibility(View.VISIBLE);
            EventInfo current = adInfo;
            if (current != null && current.isCompletedMode() && adInfo.isFullscreen()) {
                uiHandler.sendMessageDelayed(createMessage(2), PLAYABLE_TIMEOUT);
            }
            return;
        }
        playableLoading.setVisibility(View.GONE);
    }

    /**
     * Hidden for playable pages and shown for every other ad.
     */
    protected final void updateSkipViewVisibility() {
        if (adInfo.completed && adInfo.mode == 1) {
            TextView view = skipView;
            if (view != null) {
                ViewUtils2.setViewVisibility(view, View.GONE);
            }
            return;
        }
        TextView view = skipView;
        if (view != null) {
            ViewUtils2.setViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * The landscape title prefers the app name whatever the orientation. The count uses the same
     * 6870 default and tens-of-thousands format as updateCommentCount.
     */
    protected final void bindLandscapeInfo() {
        if (appIconLandscape != null) {
            if (adInfo.expandedCreative != null && !TextUtils.isEmpty(adInfo.expandedCreative.url)) {
                ImageLoader2.from(context).loadImage(adInfo.expandedCreative.url, appIconLandscape);
            } else {
                appIconLandscape.setImageResource(ResourceHelper.getDrawableId(this, StringDecoder.decode("")));
            }
        }
        if (titleLandscape != null) {
            if (adInfo.downloadRecord != null && !TextUtils.isEmpty(adInfo.downloadRecord.name)) {
                titleLandscape.setText(adInfo.downloadRecord.name);
            } else {
                titleLandscape.setText(adInfo.content);
            }
        }
        if (countText != null) {
            int count = 6870;
            if (adInfo.downloadRecord != null) {
                count = adInfo.downloadRecord.progress;
            }
            String text = String.format(ResourceHelper.getString(this, StringDecoder.decode("")),
                    count > 10000 ? count / 10000 + StringDecoder.decode("") : String.valueOf(count));
            countText.setText(text);
        }
        TextView view = actionLandscape;
        if (view != null) {
            view.setText(getButtonText());
        }
    }

    /**
     * Scales two properties of the end-card layout together over 1000 ms: from 0 to 1 at 65%, down
     * to 0.9 at 76.5%, back to 1 at 88%, to 0.95 at 95% and to 1 at the end.
     */
    protected final void startBarAnimation() {
        if (endCardLayout == null) {
            return;
        }
        Keyframe start = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe grow = Keyframe.ofFloat(0.65F, 1.0F);
        Keyframe shrink = Keyframe.ofFloat(0.765F, 0.9F);
        Keyframe regrow = Keyframe.ofFloat(0.88F, 1.0F);
        Keyframe settle = Keyframe.ofFloat(0.95F, 0.95F);
        Keyframe end = Keyframe.ofFloat(1.0F, 1.0F);
        PropertyValuesHolder holderX = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""), start, grow,
                shrink, regrow, settle, end);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""), start, grow,
                shrink, regrow, settle, end);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(endCardLayout, holderX, holderY);
        animator.setDuration(1000L);
        animator.start();
    }

    /**
     * 初始化jsb
     */
    final void initJsBridges() {
        // Must run after bindViews so both web views exist. Only the main bridge gets the size
        // provider, the end and skip listeners, the log flag and the event-tag extras; the second
        // bridge shares the ad and page fields.
        Map<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(eventTag)) {
            extras.put(StringDecoder.decode(""), eventTag);
        }

        jsBridge = new JsBridge(context);
        JsBridge bridge = jsBridge.setWebView(webView);
        EventInfo info = bridge.currentAd = adInfo;
        bridge.adUnitId = pageTemplate;
        bridge.templateId = pageCategory;
        bridge.position = pageSource;
        bridge.logEnabled = webDebugEnabled;
        bridge.playerState = sizeProvider;
        bridge.onEndListener = completeCallback;
        bridge.onSkipListener = timerCallback;
        bridge.logId = AppReportUtils.getSecondaryUrl(info);
        bridge.setExtraParams(extras);

        secondJsBridge = new JsBridge(this);
        JsBridge second = secondJsBridge.setWebView(secondWebView);
        EventInfo secondInfo = second.currentAd = adInfo;
        second.adUnitId = pageTemplate;
        second.templateId = pageCategory;
        second.position = pageSource;
        second.logId = AppReportUtils.getSecondaryUrl(secondInfo);
    }

    /**
     * 展示结束卡片
     */
    final void showEndCard() {
        // isDestroyed exists from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        ConfirmDialog2 dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }

        RewardDislikeToast toast = dislikeToast;
        if (toast != null) {
            toast.hide();
        }

        // The top controls and dialogs are hidden on every call, before the once-only guard below.
        TopProxyLayout control = topLayout;
        if (control != null) {
            control.setShowSkip(false);
            topLayout.setShowCountDown(false);
            topLayout.setShowDislike(false);
        }
        if (endCardShown.getAndSet(true)) {
            return;
        }

        // If the page failed to load and the ad is not completed, the native end card is shown
        // instead of the web view, and the failure is reported.
        if (!isLoadSuccess.get()) {
            EventInfo info = adInfo;
            if (info != null && !info.completed) {
                ViewUtils2.setViewVisibility(webView, View.GONE);
                ViewUtils2.setViewVisibility(bottomContainer, View.VISIBLE);
                ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
                ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
                hideSound();
                reportLoadError();
                return;
            }
        }
        // The views start at zero alpha. MSG_ENABLE_CLICK restores them 20 ms later.
        ViewUtils2.setViewAlpha(webView, 0.0F);
        ViewUtils2.setViewAlpha(coverImage, 0.0F);
        ViewUtils2.setViewAlpha(tailLayout, 0.0F);
        ViewUtils2.setViewVisibility(webView, View.VISIBLE);

        EventInfo info = adInfo;
        int delayTime;
        // The close delay comes from getDelay for completed ads and from getPriority otherwise. A
        // value of -1 reveals the views immediately, zero or more posts MSG_SHOW_CLOSE after that
        // many milliseconds, and any other negative value does neither.
        if (info != null && info.completed) {
            AppRuntime.getTaskScheduler();
            delayTime = SdkSettings.getDelay(String.valueOf(slotIndex));
            if (delayTime != -1) {
                if (delayTime >= 0) {
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CLOSE, delayTime);
                }
            } else {
                ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
                ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
            }
        } else {
            EventInfo current = adInfo;
            if (current != null && !current.completed) {
                AppRuntime.getTaskScheduler();
                delayTime = SdkSettings.getPriority(String.valueOf(slotIndex));
                if (delayTime != -1) {
                    if (delayTime >= 0) {
                        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CLOSE, delayTime);
                    }
                } else {
                    ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
                    ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
                }
            }
        }

        uiHandler.sendEmptyMessageDelayed(MSG_ENABLE_CLICK, 20L);
        sendStateEvent(isShowingEndCard, true);
        sendVisibilityState(true);
        hideSkipView();
        JsBridge bridge = jsBridge;
        if (bridge != null) {
            bridge.isFullscreen = true;
        }
    }

    /**
     * is video playing
     */
    final boolean isPlaying() {
        // True only when a player and a media source exist and the source reports playing.
        VideoPlayer player = videoController;
        return player != null && player.getMediaSource() != null && videoController.getMediaSource().isPlaying();
    }

    /**
     * is video paused
     */
    protected final boolean isVideoPaused() {
        VideoPlayer player = videoController;
        return player != null && player.getMediaSource() != null && videoController.getMediaSource().isPaused();
    }

    /**
     * is video completed
     */
    protected final boolean isVideoCompleted() {
        VideoPlayer player = videoController;
        return player != null && player.isCompleted();
    }

    /**
     * 初始化监听组件的事件
     */
    @SuppressLint("ClickableViewAccessibility")
    final void initClickListeners() {
        // Needs adInfo. Taps first notify the subclass, record whether the skip view was hit, and
        // remember the view for the download result callback.
        if (adInfo == null) {
            return;
        }

        final String tag = StringDecoder.decode(this instanceof TTRewardVideoActivity ? ""
                : "");

        clickListener = new AbstractTouchListener(this, adInfo, tag, pageSource) {
            @Override
            public final void onTap(View view) {
                TTBaseVideoActivity.this.notifyAdClicked();
                TTBaseVideoActivity.this.isSkipClick = view.getId()
                        == ResourceHelper.getViewId(TTBaseVideoActivity.this, StringDecoder.decode(""));
                TTBaseVideoActivity.this.lastClickedView = view;
                // For a completed-mode ad, a tap on one particular view is reported with the
                // config URL.
                if (view.getId() == ResourceHelper.getViewId(TTBaseVideoActivity.this, StringDecoder.decode(""))
                        && TTBaseVideoActivity.this.adInfo.isCompletedMode()) {
                    Map<String, Object> extras = new HashMap<>();
                    if (TTBaseVideoActivity.this.adInfo.config != null) {
                        extras.put(StringDecoder.decode(""), TTBaseVideoActivity.this.adInfo.config.url);
                    }
                    TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                    EventReporter3.sendSilentMap(activity, activity.adInfo, tag, StringDecoder.decode(""), extras);
                }
                // Without a download hub, the tap is only reported through onViewClick. Otherwise,
                // up to four known ids send their events.
                if (TTBaseVideoActivity.this.downloadManager == null) {
                    TTBaseVideoActivity.this.onViewClick(view);
                    return;
                }
                if (view.getId() == ResourceHelper.getViewId(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                    TTBaseVideoActivity.this.sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
                    return;
                }
                if (view.getId() == ResourceHelper.getViewId(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                    TTBaseVideoActivity.this.sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
                    return;
                }
                if (view.getId() == ResourceHelper.getViewId(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                    TTBaseVideoActivity.this.sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
                    return;
                }
                if (view.getId() == ResourceHelper.getViewId(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                    TTBaseVideoActivity.this.sendJsonEvent(StringDecoder.decode(""), (JSONObject) null);
                }
            }
        };
        clickListener.setStartView(endCardLayout);

        if (!TextUtils.isEmpty(eventTag)) {
            Map<String, Object> values = new HashMap<>();
            values.put(StringDecoder.decode(""), eventTag);
            clickListener.setExtras(values);
        }
        CallbackHub hub = downloadManager;
        if (hub != null) {
            clickListener.setCallbackHub(hub);

            // Only state 1 is handled. Returning false marks the result as handled here; returning
            // true leaves it to the hub.
            downloadManager.setResultCallback(1, new CallbackHub.ResultCallback() {
                @Override
                public final boolean onResult(int state, EventInfo info, String eventTag, String label) {
                    if (state != 1) {
                        return true;
                    }
                    if (info != null && !TextUtils.isEmpty(eventTag) && !TextUtils.isEmpty(label)) {
                        // Two tag and label pairs replay onViewClick for the last tapped view and
                        // then forget it.
                        if (eventTag.equals(StringDecoder.decode("")) && label.equals(StringDecoder.decode(""))) {
                            TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                            activity.onViewClick(activity.lastClickedView);
                            TTBaseVideoActivity.this.lastClickedView = null;
                            return false;
                        }
                        if (eventTag.equals(StringDecoder.decode("")) && label.equals(StringDecoder.decode(""))) {
                            TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                            activity.onViewClick(activity.lastClickedView);
                            TTBaseVideoActivity.this.lastClickedView = null;
                            return false;
                        }
                        // The two listed tags map three known labels to report events. Each label
                        // is matched by its hash first and confirmed with equals. Any other tag
                        // only reports a pair for playable ads.
                        if (!eventTag.equals(StringDecoder.decode("")) && !eventTag.equals(StringDecoder.decode(""))) {
                            if (eventTag.equals(StringDecoder.decode("")) && StringDecoder.decode("").equals(label)
                                    && TTBaseVideoActivity.this.adInfo.completed && TTBaseVideoActivity.this.adInfo.mode == 1) {
                                EventReporter3.sendQuietMap(TTBaseVideoActivity.this.context, TTBaseVideoActivity.this.adInfo,
                                        eventTag, StringDecoder.decode(""), null);
                                return false;
                            }
                        } else {
                            int labelIndex = -1;
                            int hashCode = label.hashCode();
                            if (hashCode != -1297985154) {
                                if (hashCode != -777040223) {
                                    if (hashCode == 1682049151 && label.equals(StringDecoder.decode(""))) {
                                        labelIndex = 0;
                                    }
                                } else if (label.equals(StringDecoder.decode(""))) {
                                    labelIndex = 2;
                                }
                            } else if (label.equals(StringDecoder.decode(""))) {
                                labelIndex = 1;
                            }
                            switch (labelIndex) {
                                case 0: {
                                    TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                                    EventReporter3.sendParams((Context) activity, activity.adInfo, eventTag,
                                            StringDecoder.decode(""), (Map) null);
                                    return false;
                                }
                                case 1: {
                                    TTBaseVideoActivity activity = TTBaseVideoActivity.this;
                                    EventReporter3.sendParams((Context) activity, activity.adInfo, eventTag,
                                            StringDecoder.decode(""), (Map) null);
                                    return false;
                                }
                                case 2:
                                    EventReporter3.sendQuietMap(TTBaseVideoActivity.this.context, TTBaseVideoActivity.this.adInfo,
                                            eventTag, StringDecoder.decode(""), null);
                                    return false;
                                default:
                                    break;
                            }
                        }
                    }
                    return true;
                }
            });
        }

        // The playable view gets the tracking listener only for completed-mode ads.
        PlayableLoadingView loading = this.playableLoading;
        if (loading != null && loading.getPlayView() != null) {
            EventInfo info = adInfo;
            if (info != null && info.isCompletedMode()) {
                this.playableLoading.getPlayView().setOnClickListener(clickListener);
                this.playableLoading.getPlayView().setOnTouchListener(clickListener);
            }
        }

        // Each reqParams flag chooses between the touch-tracking clickListener and
        // defaultClickListener. useHttps controls the action button. debugMode controls the
        // full-screen end card and its views, and allowCookies controls the end card otherwise.
        EventInfo info = adInfo;
        if (info != null && info.reqParams != null) {
            if (adInfo.reqParams.useHttps) {
                actionButton.setOnClickListener(clickListener);
                actionButton.setOnTouchListener(clickListener);
            } else {
                actionButton.setOnClickListener(defaultClickListener);
            }
            if (showFullScreen) {
                if (adInfo.reqParams.debugMode) {
                    ViewUtils2.setClickListener(endCardLayout, clickListener,
                            StringDecoder.decode(""));
                    ViewUtils2.setTouchListener(endCardLayout, clickListener,
                            StringDecoder.decode(""));
                    titleView.setOnClickListener(clickListener);
                    titleView.setOnTouchListener(clickListener);
                    descView.setOnClickListener(clickListener);
                    descView.setOnTouchListener(clickListener);
                    ratingBar.setOnClickListener(clickListener);
                    ratingBar.setOnTouchListener(clickListener);
                    appIcon.setOnClickListener(clickListener);
                    appIcon.setOnTouchListener(clickListener);
                } else {
                    ViewUtils2.setClickListener(endCardLayout, defaultClickListener, StringDecoder.decode(""));
                    titleView.setOnClickListener(defaultClickListener);
                    descView.setOnClickListener(defaultClickListener);
                    ratingBar.setOnClickListener(defaultClickListener);
                    appIcon.setOnClickListener(defaultClickListener);
                }
            } else if (adInfo.reqParams.allowCookies) {
                ViewUtils2.setClickListener(endCardLayout, clickListener,
                        StringDecoder.decode(""));
                ViewUtils2.setTouchListener(endCardLayout, clickListener,
                        StringDecoder.decode(""));
            } else {
                ViewUtils2.setClickListener(endCardLayout, defaultClickListener, StringDecoder.decode(""));
            }
        }

        // enableLogging decides whether taps on the video container go through clickListener or
        // only to onViewClick.
        if (videoContainer != null) {
            EventInfo current = adInfo;
            if (current != null && current.reqParams != null) {
                if (adInfo.reqParams.enableLogging) {
                    videoContainer.setOnClickListener(clickListener);
                } else {
                    videoContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            TTBaseVideoActivity.this.onViewClick(view);
                        }
                    });
                }
            }
        }

        // In full screen, the bands above and below the video are made visible and sized to
        // videoTopOffset. handleRedirects and ignoreSsl pick their listeners.
        if (showFullScreen) {
            if (adInfo.reqParams != null) {
                FrameLayout area = topClickArea;
                if (area != null) {
                    ViewUtils2.setViewVisibility(area, View.VISIBLE);
                    RelativeLayout.LayoutParams areaParams = (RelativeLayout.LayoutParams) topClickArea.getLayoutParams();
                    areaParams.height = videoTopOffset;
                    topClickArea.setLayoutParams(areaParams);
                    if (adInfo.reqParams.handleRedirects) {
                        topClickArea.setOnClickListener(clickListener);
                        topClickArea.setOnTouchListener(clickListener);
                    } else {
                        topClickArea.setOnClickListener(defaultClickListener);
                    }
                }
            }
            if (adInfo.reqParams != null) {
                FrameLayout area = bottomClickArea;
                if (area != null) {
                    ViewUtils2.setViewVisibility(area, View.VISIBLE);
                    RelativeLayout.LayoutParams areaParams = (RelativeLayout.LayoutParams) bottomClickArea.getLayoutParams();
                    areaParams.height = videoTopOffset;
                    bottomClickArea.setLayoutParams(areaParams);
                    if (adInfo.reqParams.ignoreSsl) {
                        bottomClickArea.setOnClickListener(clickListener);
                        bottomClickArea.setOnTouchListener(clickListener);
                    } else {
                        bottomClickArea.setOnClickListener(defaultClickListener);
                    }
                }
            }
        }

        // consumes clicks so they do not reach the views below
        ViewUtils2.setClickListener(bottomContainer, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {}
        }, StringDecoder.decode(""));
        // actionLandscape must have been found in bindViews, because it is used here without a
        // null check.
        actionLandscape.setOnClickListener(clickListener);
        actionLandscape.setOnTouchListener(clickListener);
    }

    /**
     * 渐变按钮背景设置
     */
    final void setGradientBackground() {
        // Builds a single-color gradient with a 17 dp corner radius and a 3 dp vertical shadow
        // offset, and applies it to a layout found by id.
        if (isGradientStyle) {
            int[] colors = {Color.parseColor(StringDecoder.decode(""))};
            int gradientRadius = ViewUtils2.dpToPx(this, 17.0F); //颜色渐变的圆角半径
            int gradientShadowColor = Color.parseColor(StringDecoder.decode(""));
            int gradientDy = ViewUtils2.dpToPx(this, 3.0F);     //颜色渐变y偏移
            GradientShadowDrawable.Config cfg = new GradientShadowDrawable.Config();
            cfg.color = colors[0];
            cfg.shadowColor = gradientShadowColor;
            cfg.colors = colors;
            cfg.cornerRadius = gradientRadius;
            cfg.shadowDx = 0;
            cfg.shadowDy = gradientDy;
            GradientShadowDrawable.apply((LinearLayout) findViewById(ResourceHelper.getViewId(this, StringDecoder.decode(""))),
                    cfg);
        }
    }

    /**
     * 隐藏跳过和倒计时并展示结束卡片
     */
    final void hideSkipAndCountDown() {
        // Same flow as showEndCard, with these differences: no destroyed check, completion is
        // recorded, the fallback path also stops the full-screen player, and MSG_ENABLE_CLICK
        // waits 100 ms.
        TopProxyLayout control = topLayout;
        if (control != null) {
            control.setShowSkip(false);
            topLayout.setShowCountDown(false);
            topLayout.setShowDislike(false);
        }
        RewardDislikeToast toast = dislikeToast;
        if (toast != null) {
            toast.hide();
        }
        if (endCardShown.getAndSet(true)) {
            return;
        }

        videoCompleted.set(true);
        if (!isLoadSuccess.get()) {
            EventInfo info = adInfo;
            if (info != null && !info.completed) {
                ViewUtils2.setViewVisibility(webView, View.GONE);
                ViewUtils2.setViewVisibility(bottomContainer, View.VISIBLE);
                ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
                ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
                hideSound();
                reportLoadError();

                if (this instanceof TTFullScreenVideoActivity && videoController != null && isPlaying() && videoCompleted.get()) {
                    videoController.stop();
                    videoController.release();
                }
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewUtils2.setViewAlpha(webView, 0.0F);
            ViewUtils2.setViewAlpha(coverImage, 0.0F);
            ViewUtils2.setViewAlpha(tailLayout, 0.0F);
        }
        ViewUtils2.setViewVisibility(webView, View.VISIBLE);

        EventInfo info = adInfo;
        int delayTime;
        if (info != null && info.completed) {
            AppRuntime.getTaskScheduler();
            delayTime = SdkSettings.getDelay(String.valueOf(slotIndex));
            if (delayTime != -1) {
                if (delayTime >= 0) {
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CLOSE, delayTime);
                }
            } else {
                ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
                ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
            }
        } else {
            EventInfo current = adInfo;
            if (current != null && !current.completed) {
                AppRuntime.getTaskScheduler();
                delayTime = SdkSettings.getPriority(String.valueOf(slotIndex));
                if (delayTime != -1) {
                    if (delayTime >= 0) {
                        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CLOSE, delayTime);
                    }
                } else {
                    ViewUtils2.setViewVisibility(coverImage, View.VISIBLE);
                    ViewUtils2.setViewVisibility(tailLayout, View.VISIBLE);
                }
            }
        }

        uiHandler.sendEmptyMessageDelayed(MSG_ENABLE_CLICK, 100L);
        sendStateEvent(isShowingEndCard, true);
        JsBridge bridge = jsBridge;
        if (bridge != null) {
            // Unlike showEndCard, visibility is only sent when a bridge exists.
            bridge.isFullscreen = true;
            sendVisibilityState(true);
        }
        hideSkipView();
    }

    @Override
    public final void onPressHome() {
        // Both keys only arm stay reporting for the next sendPlayStartEvent.
        shouldReportStay = true;
    }

    @Override
    public final void onPressRecentApps() {
        shouldReportStay = true;
    }

    /**
     * The config's ratio, or 0.0 when there is no config.
     */
    public final double getPlayProgress() {
        EventInfo info = adInfo;
        if (info != null && info.config != null) {
            return adInfo.config.ratio;
        }
        return 0.0;
    }

    /**
     * 展示不喜欢弹框
     */
    protected final void showDislikeDialog() {
        // After a submitted dislike, only the toast is shown. The first call builds the dialog and
        // toast and adds them over the content frame. Later calls re-attach the content view if it
        // was removed, then animate, show and notify the callback.
        if (isFinishing()) {
            return;
        }
        if (isDislikeSubmitted.get()) {
            dislikeToast.show(StringDecoder.decode(""));
            return;
        }
        if (dislikeDialog == null) {
            dislikeDialog = new RewardDislikeDialog(this, adInfo);
            dislikeDialog.setCallback(new VideoDislikeListener(this));
            ((FrameLayout) findViewById(android.R.id.content)).addView(dislikeDialog);
            if (dislikeToast == null) {
                dislikeToast = new RewardDislikeToast(this);
                ((FrameLayout) findViewById(android.R.id.content)).addView(dislikeToast);
            }
        }
        RewardDislikeDialog dialog = dislikeDialog;
        if (dialog.contentView.getParent() == null) {
            dialog.addView(dialog.contentView);
        }
        dialog.startShowAnimation();
        dialog.setVisibility(View.VISIBLE);
        dialog.isShowing = true;
        if (dialog.callback != null) {
            dialog.callback.onDialogShow();
        }
    }

    /** Whether the playable page's first load is still to be reported. */
    boolean needsPageFinish = true;

    /** Ends the screen; the code tells why (10000 auto close, 10001 reward countdown, 10002 full screen). */
    protected abstract void closePage(int code);

    /** Resumes the video at the position; false when it cannot go on. */
    protected boolean checkResumeState(long position, boolean resume) {
        // Seeks even when resume is false. It returns false only when there is no player or media
        // source.
        if (videoController == null || videoController.getMediaSource() == null) {
            return false;
        }
        videoController.seekTo(position);
        if (resume) {
            videoController.play();
        }
        return true;
    }

    /**
     * Called after every download start from the main web view.
     */
    protected void handleDownloadStarted() {
    }

    /**
     * Called once a playable page has started and its timers are set, before isPageStarted is
     * raised.
     */
    protected void handlePlayableStarted() {
    }

    /**
     * Called first on every tap handled by clickListener.
     */
    protected abstract void notifyAdClicked();

    @Override
    public void finishHost() {
        finish();
    }

    /** The video pauses for the dislike panel only while it plays. */
    final boolean shouldPauseOnDislike() {
        return isPlaying();
    }

    /** It goes on after the panel unless it ended meanwhile. */
    final boolean shouldResumeOnDislike() {
        return isVideoPaused() && !endCardShown.get();
    }

    /**
     * Takes the ad (and its download handler) that the launcher left in AdSettings and sets the screen up
     * for it: the views and what they show, the page's bridges, its address and web view (which loads it),
     * the clicks and the home key. False when there is no ad.
     */
    final boolean setUpScreen() {
        // The settings are reset right after being read, so the same ad is not picked up again.
        // The steps below depend on their order: views first, then their contents, then bridges
        // before the URL and web view that use them, then clicks.
        AdSettings settings = AdSettings.getInstance();
        adInfo = settings.adModel;
        downloadManager = settings.lifecycleHandler;
        settings.reset();
        if (adInfo == null) {
            return false;
        }
        bindViews();
        updateLayoutForOrientation();
        updateAppIconAndTitle();
        updateCommentCount();
        updateActionButtonText();
        bindLandscapeInfo();
        updateSkipViewVisibility();
        updatePlayableLoading();
        setGradientBackground();
        initJsBridges();
        initPageLoadUrl();
        initWebView(slotTag);
        initClickListeners();
        registerHomeWatcher(getApplicationContext());
        return true;
    }

    /** The playable page has loaded: reported once. */
    static void showPageFinished(TTBaseVideoActivity activity, SSWebView view, String event) {
        // The flag is cleared even when the view is null; the report only goes out with a view.
        activity.needsPageFinish = false;
        if (view != null) {
            EventReporter3.sendJsonOrEmpty(activity, activity.adInfo, activity.slotTag, event, (JSONObject) null);
        }
    }

    /** The playable page failed: the main page takes its place. */
    static void onWebViewError(TTBaseVideoActivity activity) {
        // Uses the one-time switch, so a later error changes nothing.
        activity.showMainWebView();
    }
}
