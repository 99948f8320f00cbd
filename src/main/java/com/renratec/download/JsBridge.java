package com.renratec.download;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge exposed to web content for video ad integration.
 * Provides methods for video playback control, event reporting, and ad information retrieval.
 */
public final class JsBridge implements JsonCallback2, WeakHandler2.MessageCallback {

    // Whitelist of allowed URI hosts
    private static final Map<String, Boolean> allowedHosts = new ConcurrentHashMap<>();
    
    static {
        allowedHosts.put(StringDecoder.decode(""), true);
        allowedHosts.put(StringDecoder.decode(""), true);
        allowedHosts.put(StringDecoder.decode(""), true);
        allowedHosts.put(StringDecoder.decode(""), true);
        allowedHosts.put(StringDecoder.decode(""), true);
    }

    // WebView reference for JavaScript execution
    private WeakReference<WebView> webViewRef;
    // Context reference for activity operations
    private WeakReference<Context> contextRef;
    // Message handler for async JS communication
    private WeakHandler2 handler;

    // Ad unit ID
    public String adUnitId;
    // Template ID
    public String templateId;
    // Logging identifier
    public String logId;
    // Auto-play flag
    private boolean autoPlay;
    // Mute state
    public boolean muteEnabled;
    // Ad position in stream
    public int position;
    // Set once the ad list has been loaded automatically
    private boolean renderSent;
    // Fullscreen flag reported to the page
    public boolean isFullscreen;
    // End card displayed flag
    public boolean endCardShown;
    // List of loaded video ads
    public List<EventInfo> adList;
    // Video helper for tracking operations
    private ReportSink videoHelper;
    // Video player control interface
    public DownloadControl videoPlayer;
    // Video status listener interface
    public PlayerListener videoListener;
    // Current ad information
    public EventInfo currentAd;
    // Template information JSON
    public JSONObject templateJson;
    // End card data JSON
    public JSONObject endCardJson;
    // HashMap to store view controller with session ID as key
    private HashMap<String, ViewController> viewMap;

    // Supplies the player's height and width
    public SizeProvider playerState;
    // Video skip callback
    public Callback2 onSkipListener;
    // Video end callback
    public OnEndListener onEndListener;
    // Extra parameters map
    protected Map<String, Object> extraParams;
    // JavaScript callback for data responses
    public ResultCallback jsCallback;
    // When set, the current ad's device status is injected into message extras
    public boolean logEnabled;
    // Playback handler
    public PlayHandler playHandler;

    /**
     * Creates a new JSBridge instance.
     * @param context Context for operations
     */
    public JsBridge(Context context) {
        this.autoPlay = true;
        this.muteEnabled = true;
        this.renderSent = false;
        this.isFullscreen = false;
        this.endCardShown = false;
        this.contextRef = new WeakReference<>(context);
        this.handler = new WeakHandler2(Looper.getMainLooper(), this);
    }

    // ========== Public API Methods ==========

    /**
     * Replaces the extra parameters map.
     * @param extraParams New extra parameters map
     * @return This JsBridge instance for chaining
     */
    public final JsBridge setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
        return this;
    }
    
    /**
     * Sets the WebView reference.
     * @param webView The WebView instance
     * @return This JsBridge instance for chaining
     */
    public final JsBridge setWebView(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
        return this;
    }
    
    /**
     * Opens the video helper and loads the ad list if auto-render conditions are met.
     */
    public final void start() {
        // Start video report manager if available
        if (videoHelper != null) {
            videoHelper.start();
        }

        // Load ad list if auto-render is enabled
        if (checkAutoRender()) {
            loadAdList();
        }
    }

    /**
     * Flushes the video helper.
     */
    public final void pause() {
        if (videoHelper != null) {
            videoHelper.flush();
        }
    }
    
    /**
     * Closes the video helper.
     */
    public final void resume() {
        if (videoHelper != null) {
            videoHelper.close();
        }
    }

    /**
     * Lets go of the page when its screen goes: no message waits for it any more.
     */
    public final void destroy() {
        handler.removeCallbacksAndMessages(null);
        webViewRef = null;
    }

    /**
     * Handles URI from WebView navigation or loadUrl calls.
     * Records tracking events and processes queued messages from JavaScript.
     * @param uri URI to handle
     */
    public final void handleUri(Uri uri) {
        String scheme;
        String QUEUE_FLUSH_URL;
        String STATUS_QUEUE_PREFIX;
        try {
            String host = uri.getHost();
            if (StringDecoder.decode("").equals(host) ||
                StringDecoder.decode("").equals(host) ||
                StringDecoder.decode("").equals(host)) {

                // Read the event described by the query parameters
                final String url = uri.getQueryParameter(StringDecoder.decode(""));
                String eId = uri.getQueryParameter(StringDecoder.decode(""));
                final String eType = uri.getQueryParameter(StringDecoder.decode(""));
                long expiredAt = 0;
                long createdAt = 0;
                try {
                    expiredAt = Long.parseLong(uri.getQueryParameter(StringDecoder.decode("")));
                } catch (Exception ignored) {}
                try {
                    createdAt = Long.parseLong(uri.getQueryParameter(StringDecoder.decode("")));
                } catch (Exception ignored) {

                }

                final String extraValue = uri.getQueryParameter(StringDecoder.decode(""));

                JSONObject extra = null;
                if (!TextUtils.isEmpty(extraValue)) {
                    try {
                        extra = new JSONObject(extraValue);
                    } catch (Exception ignored) {

                    }
                }

                if (StringDecoder.decode("").equals(eType)) {
                    extra = mergeExtraParams(extra);
                }

                if (videoListener == null) {
                    eId = AppReportUtils.getTag(this.position);
                }

                if (extra != null) {
                    try {
                        // Add device information and event ID to extra data
                        String extraRaw = extra.optString(StringDecoder.decode(""), null);
                        JSONObject extraJson = extraRaw != null ? new JSONObject(extraRaw)
                                : new JSONObject();
                        extraJson.put(StringDecoder.decode(""),
                                DeviceUtils.buildDeviceJson(AppRuntime.getContext()).toString());
                        extra.put(StringDecoder.decode(""), extraJson.toString());
                        extra.put(StringDecoder.decode(""), eId);

                        // Calculate elapsed time for this event type
                        if (StringDecoder.decode("").equals(eType)) {
                            String data = extra.optString(StringDecoder.decode(""));
                            long currentTime = System.currentTimeMillis() / 1000;
                            
                            double theTime = AppReportUtils.getRatio(data);
                            double ratio = (double)currentTime - theTime;
                            float ratioF = Double.valueOf(ratio).floatValue();
                            if (!(ratioF > 0)) {
                                ratioF = 0;
                            }
                            extra.putOpt(StringDecoder.decode(""), ratioF);
                            
                        }
                    } catch (JSONException e) {

                    }
                }

                // Record the event
                final EventRecord4 mediaLog = new EventRecord4(UUID.randomUUID().toString(),
                    EventRecord4.buildPayload(url, eId, eType, expiredAt, createdAt, extra));

                AppRuntime.getDownloadManager().send(mediaLog);

                if (Logger2.isEnabled()) {
                    Logger2.logWarn(StringDecoder.decode(""));
                }

                return;
            }

            if (!StringDecoder.decode("").equals(host)
                    && !StringDecoder.decode("").equals(host)) {
                Logger2.logVerbose(StringDecoder.decode(""));
                return;
            }

            // Handle message queue events
            scheme = uri.toString();
            if (scheme == null || !scheme.startsWith(StringDecoder.decode(""))) {
                return;
            }
            QUEUE_FLUSH_URL = StringDecoder.decode("");
            STATUS_QUEUE_PREFIX = StringDecoder.decode("");
        } catch (Exception e) {

            Logger2.logStack();
            return;
        }

        try {
            if (scheme.equals(QUEUE_FLUSH_URL)) {
                // Ask the page to flush its message queue
                WebView __webView = getWebView();
                if (__webView != null) {
                    ScriptRunner.evaluate(__webView,
                            StringDecoder.decode(""));
                }
            } else if (scheme.startsWith(STATUS_QUEUE_PREFIX)) {
                int keylen = STATUS_QUEUE_PREFIX.length();
                
                // Extract message type and value from URI query string
                int slot = scheme.indexOf('&', keylen);
                if (slot <= 0) {
                    return;
                }
                
                String type = scheme.substring(keylen, slot);
                String value = scheme.substring(slot + 1); // +1 for '&'
                
                String MESSAGE_TYPE_CALLBACK = StringDecoder.decode("");
                if (type.equals(MESSAGE_TYPE_CALLBACK)) {
                    // Process encoded message queue from JavaScript
                    if (value.length() > 0) {
                        handleEncodedMessages(value);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // ========== Internal Methods ==========

    /**
     * Loads the list of video ads.
     */
    private void loadAdList() {
        loadAdData(null, new ResultListener2() {
            @Override
            public void onResult(boolean success, List<EventInfo> data) {
                JsBridge.this.adList = data;
                // Initialize ViewController for each ad with view reference
                if (adList != null && adList.size() > 0) {
                    // Create HashMap for fast view lookup by session ID
                    viewMap = new HashMap<>();
                    View webViewRef = null;
                    WeakReference<WebView> ref = JsBridge.this.webViewRef;
                    if (ref != null) {
                        webViewRef = ref.get();
                    }
                    // Get context for ViewController initialization
                    Context context = contextRef != null ? contextRef.get() : null;
                    if (context != null) {
                        for (EventInfo ad : adList) {
                            String sessionId = ad.sessionId;
                            ViewController controller = new ViewController(context, ad, webViewRef);
                            viewMap.put(sessionId, controller);
                        }
                    }
                }
                // Build response JSON with array of all ads
                try {
                    JSONObject extra = new JSONObject();
                    JSONArray arr = toJsonArray(adList);
                    extra.put(StringDecoder.decode(""), arr);
                    // Send as event through JavaScript bridge
                    sendEvent(StringDecoder.decode(""), extra);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Requests the ad list for the current ad, merging extra parameters into the request body.
     */
    private void loadAdData(JSONObject extra, final ResultListener2 listener) {
        try {
            if (currentAd == null || TextUtils.isEmpty(templateId)) {
                listener.onResult(false, null);
                return;
            }
            int adType = AppReportUtils.getTypeCode(templateId);
            AdSlot ie = currentAd.sourceInfo;
            ReportBatch ad = new ReportBatch();
            if (currentAd.appInfo != null) {
                ad.version = 2;
            }
            JSONObject params = currentAd.expandParams;
            if (params == null) {
                params = new JSONObject();
            }
            if (extra != null) {
                Iterator<String> it = extra.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = extra.opt(key);
                    params.put(key, value);
                }
            }
            ad.body = params;
            AppRuntime.getCacheFactory()
                    .load(
                            ie,
                            ad,
                            adType,
                            new AdLoader2.ErrorCallback() {
                                @Override
                                public void onSuccess(DownloadInfo2 errorCode) {
                                    if (errorCode.segments != null
                                            && !errorCode.segments.isEmpty()) {
                                        listener.onResult(true, errorCode.segments);
                                    } else {
                                        listener.onResult(false, null);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    listener.onResult(false, null);
                                }
                            });
        } catch (Exception err) {

        }
    }
    
    /**
     * Processes encoded message queue from JavaScript.
     * The queue is a Base64 encoded JSON array of message objects.
     * 
     * @param encodedStr Base64 encoded message array string
     */
    private void handleEncodedMessages(String encodedStr) {

        // Decode Base64 to get message array JSON string
        try {
            byte[] decodedBytes = Base64.decode(encodedStr, Base64.NO_WRAP);
            String messagesJson = new String(decodedBytes);
            
            Logger2.logInfo(messagesJson);
            
            // Parse as array of messages
            JSONArray messagesArray = new JSONArray(messagesJson);
            
            // Process each message in the array
            for (int i = 0; i < messagesArray.length(); i++) {
                JSONObject messageObj = null;
                JsMessage msgObj = new JsMessage();
                try {
                    messageObj = messagesArray.optJSONObject(i);
                    
                    if (messageObj != null) {
                        // Extract message fields with default values
                        msgObj.target = messageObj.optString(StringDecoder.decode(""), null);
                        msgObj.callbackId = messageObj.optString(StringDecoder.decode(""), null);
                        msgObj.action = messageObj.optString(StringDecoder.decode(""));
                        msgObj.data = messageObj.optJSONObject(StringDecoder.decode(""));
                        msgObj.retryCount = messageObj.optInt(StringDecoder.decode(""));
                    }
                } catch (Throwable err) {

                }
                
                // Validate message has required fields
                if (TextUtils.isEmpty(msgObj.target) || TextUtils.isEmpty(msgObj.action)) {
                    continue;
                }

                Message msg = handler.obtainMessage(11);
                
                msg.obj = msgObj;
                
                handler.sendMessage(msg);
            }
            
        } catch (Exception e) {

            String logMessage;
            if (Logger2.isEnabled()) {
                logMessage = StringDecoder.decode("") + encodedStr;
            } else {
                logMessage = StringDecoder.decode("");
            }
            Logger2.logVerbose(logMessage);
        }
    }

    
    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 11:

                if (!(msg.obj instanceof JsMessage)) {
                    return;
                }

                try {

                    final JsMessage message = (JsMessage) msg.obj;

                    // Only handle messages with the expected target
                    if (!StringDecoder.decode("").equals(message.target)) {
                        return;
                    }

                    // Build response data object
                    JSONObject data = new JSONObject();

                    // Handle different action types
                    if (StringDecoder.decode("").equals(message.action)) {
                        // Return app information
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            putAppInfo(data);

                            sendEventRaw(message.callbackId, data);
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return advertisement information
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            putIds(data);

                            sendEventRaw(message.callbackId, data);
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return ad label for current ad
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            if (currentAd != null && !TextUtils.isEmpty(currentAd.label)) {
                                data.put(StringDecoder.decode(""), currentAd.label);
                            }

                            sendEventRaw(message.callbackId, data);
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return video template information
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            if (templateJson != null) {
                                templateJson.put(StringDecoder.decode(""), buildTemplateInfo());
                            }

                            sendEventRaw(message.callbackId, templateJson);
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return end card data, then continue to dispatch
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            if (endCardJson != null) {

                                sendEventRaw(message.callbackId, endCardJson);
                            }
                        }
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return fullscreen state (1 if fullscreen, 0 otherwise)
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            data.put(StringDecoder.decode(""), isFullscreen ? 1 : 0);

                            sendEventRaw(message.callbackId, data);
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return video dimensions as integers
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            if (playerState != null) {
                                int h = playerState.getHeight();
                                int w = playerState.getWidth();
                                data.put(StringDecoder.decode(""), h);
                                data.put(StringDecoder.decode(""), w);

                                sendEventRaw(message.callbackId, data);
                            }
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Return device mute state (true if the music volume is zero)
                        int vol = -1;
                        int muted = 0;
                        AudioManager audioManager = (AudioManager) AppRuntime.getContext().getSystemService(StringDecoder.decode(""));
                        if (audioManager != null) {
                            vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                            Logger2.logInfo(StringDecoder.decode("") + vol);
                        }
                        if (!TextUtils.isEmpty(message.callbackId)) {

                            if (vol <= 0) {
                                muted = 1;
                            }
                            data.put(StringDecoder.decode(""), muted != 0);

                            sendEventRaw(message.callbackId, data);
                        }

                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Handle skip video action
                        if (onSkipListener != null) {
                            onSkipListener.call();
                        }
                        return;
                    } else if (StringDecoder.decode("").equals(message.action)) {
                        // Handle video end event
                        endCardShown = true;
                        if (onEndListener != null) {
                            onEndListener.onEnd();
                        }
                    }

                    // Dispatch message to appropriate handler
                    boolean sendRetVal = dispatch(message, data);

                    // Send callback response if needed
                    if (!TextUtils.isEmpty(message.callbackId) && sendRetVal) {

                        sendEventRaw(message.callbackId, data);
                    }

                } catch (Exception e) {

                }

                break;
            default:
                return;
        }
    }

    /**
     * Message posted from JavaScript through the message queue.
     */
    public static final class JsMessage {
        /** Target identifier for message routing */
        public String target;
        /** Callback ID for async response */
        public String callbackId;
        /** Action type to be performed */
        public String action;
        /** Message data payload */
        public JSONObject data;
        /** Numeric field of the message */
        public int retryCount;
    }

    /**
     * Dispatches message to appropriate handler based on action.
     * 
     * @param message The message to dispatch
     * @param data Response data to be sent back
     * @return true if response should be sent back to JavaScript
     */
    private boolean dispatch(final JsMessage message, final JSONObject data) {
        if (logEnabled) {
            try {
                JSONObject ext = message.data.optJSONObject(StringDecoder.decode(""));
                if (ext != null) {

                    Logger2.logInfo(StringDecoder.decode("") + ext.toString());

                    int savedStatus = currentAd.downloadRecord.state;
                    ext.put(StringDecoder.decode(""), savedStatus);

                    Logger2.logWarn(StringDecoder.decode("") + ext.toString());
                }
            } catch (Throwable err) {

            }

        }

        // Route message to appropriate handler based on action
        String action = message.action;
        if (StringDecoder.decode("").equals(action)) {
            // Create the video helper if needed and start it
            if (videoHelper == null) {

                videoHelper = new TaskActionManager(this, currentAd);
            }
            if (contextRef != null && contextRef.get() != null) {
                videoHelper.report(contextRef.get(), message.data, templateId, position,
                        autoPlay);
            }
        } else if (StringDecoder.decode("").equals(action)) {
            // If playHandler exists, use it and return false (no callback needed)
            if (playHandler != null) {
                playHandler.setMuted(muteEnabled);
                return false;
            }
            if (videoHelper == null) {
                return false;
            }
            if (contextRef != null && contextRef.get() != null) {
                videoHelper.report(contextRef.get(), message.data);
            }
        } else if (StringDecoder.decode("").equals(action)) {
            // Status callback
            if (videoHelper == null) {
                return false;
            }
            videoHelper.onStatus(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Event reporting
            if (videoHelper == null) {
                return false;
            }
            videoHelper.onEvent(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Close the hosting activity
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null && context instanceof ActivityHost) {
                    ((ActivityHost) context).finishHost();
                }
            }
        } else if (StringDecoder.decode("").equals(action)) {
            // Video event tracking
            reportVideoEvent(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Render result reporting
            startPlayback(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Link handling
            openDeepLink(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Video skip
            skipCurrent();
        } else if (StringDecoder.decode("").equals(action)) {
            // Video mute
            applyMute(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Video state
            applyVolume(message.data);
        } else if (StringDecoder.decode("").equals(action)) {
            return putPlaybackState(data);
        } else if (StringDecoder.decode("").equals(action)) {
            if (message.data != null && jsCallback != null) {
                try {
                    JSONArray arr = message.data.optJSONArray(StringDecoder.decode(""));

                    if (arr != null && arr.length() > 0) {
                        jsCallback.onResult(true, arr);
                    } else {
                        jsCallback.onResult(false, null);
                    }
                } catch (Exception err) {
                    jsCallback.onResult(false, null);
                }
            }
        } else if (StringDecoder.decode("").equals(action)) {
            return putAdList(data);
        } else if (StringDecoder.decode("").equals(action)) {
            // Load the ad list and answer with it
            if (message != null) {
                try {
                    loadAdData(message.data, new ResultListener2() {
                        @Override
                        public void onResult(boolean success, List<EventInfo> ads) {
                            if (success) {
                                try {
                                    JSONArray arr = toJsonArray(ads);
                                    data.put(StringDecoder.decode("BBpUBwYcBQ5Z"), arr);
                                    JsBridge.this.sendEventRaw(message.callbackId, data);
                                } catch (Exception e) {

                                }
                            } else {
                                JsBridge.this.sendEventRaw(message.callbackId, data);
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        }

        return false;
    }

    // ========== Helper Methods ==========

    /**
     * Adds ad IDs to the JSON object.
     */
    private void putIds(JSONObject data) throws JSONException {
        if (!TextUtils.isEmpty(adUnitId)) {
            data.put(StringDecoder.decode(""), adUnitId);
        }
        if (!TextUtils.isEmpty(templateId)) {
            data.put(StringDecoder.decode(""), templateId);
        }
        if (!TextUtils.isEmpty(logId)) {
            data.put(StringDecoder.decode(""), logId);
        }
    }

    /**
     * Checks if URI is from an allowed host.
     */
    public static boolean isAllowedUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            if (!StringDecoder.decode("").equals(uri.getScheme())) {
                return false;
            }
            String host = uri.getHost();
            return allowedHosts.containsKey(host);
        } catch (Exception err) {
        }
        return false;
    }
    
    /**
     * Converts list of ad models to JSON array.
     * @param dataList List of ad models to convert
     * @return JSONArray containing all ad data
     */
    static JSONArray toJsonArray(List<EventInfo> dataList) {
        JSONArray array = new JSONArray();
        if (dataList == null) {
            return array;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            EventInfo item = dataList.get(i);
            JSONObject obj = item.toJson();
            array.put(obj);
        }
        return array;
    }
    
    /**
     * Updates touch information for a specific view.
     * @param sessionId The session ID of the ad item
     * @param type Interaction type
     * @param touch Touch information
     */
    private void applyTouchInfo(String sessionId, int type, TouchInfo touch) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (viewMap == null) {
            return;
        }
        ViewController controller = viewMap.get(sessionId);
        if (controller == null) {
            return;
        }
        controller.setTouchInfo(type, touch);
    }
    
    /**
     * Adds application information to JSON object.
     */
    private static void putAppInfo(JSONObject data) throws JSONException {

        JSONArray imeiArr = new JSONArray();
        List<String> imeiList1 = Arrays.asList(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")});
        for (String imei : imeiList1) {
            imeiArr.put(imei);
        }

        data.put(StringDecoder.decode(""), StringDecoder.decode(""));
        data.put(StringDecoder.decode(""), SdkConfig.getInstance().getAccountId());
        data.put(StringDecoder.decode(""), StringDecoder.decode(""));
        data.put(StringDecoder.decode(""), StringDecoder.decode(""));
        data.put(StringDecoder.decode(""), AppReportUtils.getVersionName());
        data.put(StringDecoder.decode(""), NetworkUtils2.getNetworkName(AppRuntime.getContext()));
        data.put(StringDecoder.decode(""), imeiArr);
        data.put(StringDecoder.decode(""), DeviceIds.getIdsJson(AppRuntime.getContext()));
    }
    
    /**
     * Builds template information JSON.
     */
    private JSONObject buildTemplateInfo() {
        JSONObject info = new JSONObject();
        if (AppRuntime.getTaskScheduler() == null) {
            return info;
        }
        try {
            int adId = AppReportUtils.getSubCode(templateId);

            int adFrequency = SdkSettings.getFrequency(String.valueOf(adId));
            boolean isActive = AppRuntime.getTaskScheduler().isActive(String.valueOf(adId));

            boolean idEnabled = SdkSettings.isIdEnabled(adId);
            info.put(StringDecoder.decode(""), idEnabled);
            info.put(StringDecoder.decode(""), adFrequency);
            info.put(StringDecoder.decode(""), isActive);

            info.put(StringDecoder.decode(""), currentAd != null && currentAd.isFirstStage());

            int __errorKey = currentAd != null ? currentAd.errorCode : 0;
            info.put(StringDecoder.decode(""), __errorKey);
        } catch (Exception err) {
        }
        return info;
    }
    
    /**
     * Checks if the ad list should be loaded automatically; true at most once.
     */
    private boolean checkAutoRender() {
        if (currentAd == null || currentAd.expandParams == null || currentAd.completed
                || renderSent) {
            return false;
        }
        if (currentAd.expandParams.optInt(StringDecoder.decode("")) != 2) {
            return false;
        }
        int errorCode = AppReportUtils.getTypeCode(templateId);
        // Only auto-render for type 8 and 7 templates
        if (errorCode != 8 && errorCode != 7) {
            return false;
        }
        renderSent = true;
        return true;
    }

    /**
     * Adds ad list to JSON object.
     * @param data JSON object to add list to
     * @return Always returns true
     */
    private boolean putAdList(JSONObject data) {
        try {
            JSONArray arr = toJsonArray(adList);
            data.put(StringDecoder.decode(""), arr);
        } catch (Exception e) {

        }
        return true;
    }


    /**
     * Passes the requested video state to the video player.
     * @param data JSON object containing the state value
     */
    private void applyVolume(JSONObject data) {
        if (videoPlayer == null) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            int volume = data.optInt(StringDecoder.decode(""), -1);
            videoPlayer.setRetryLimit(volume);
        } catch (Exception e) {

        }
    }
    
    /**
     * Applies mute setting to video player.
     * @param data JSON object containing mute state
     */
    private void applyMute(JSONObject data) {
        if (videoPlayer == null) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            boolean muted = data.optBoolean(StringDecoder.decode(""), false);
            videoPlayer.setPaused(muted);
        } catch (Exception e) {

        }
    }
    
    /**
     * Adds current playback state to JSON object.
     * @param data JSON object to add state to
     * @return true if state was successfully added
     */
    private boolean putPlaybackState(JSONObject data) {
        if (videoPlayer == null || data == null) {
            return false;
        }
        double delayDouble = videoPlayer.getDelayMillis();
        int playMode = videoPlayer.getState();
        try {
            delayDouble = delayDouble / 1000;
            data.put(StringDecoder.decode(""), delayDouble);
            data.put(StringDecoder.decode(""), playMode);

            Logger2.logInfo(StringDecoder.decode("") + playMode);

            return true;
        } catch (Exception e) {

        }
        return false;
    }
    
    /**
     * Skips current video.
     */
    private void skipCurrent() {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.start();
    }
    
    /**
     * Reports video event with tracking parameters.
     * @param data Event data including parameters
     */
    private void reportVideoEvent(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            String mediaId = data.optString(StringDecoder.decode(""));
            int frameCount = data.optInt(StringDecoder.decode(""), 1);
            JSONObject params = data.optJSONObject(StringDecoder.decode(""));

            double trackDeviceSeq = 0;
            double trackDeviceTime = 0;
            double trackAgentPacketId = 0;
            double clickDuration = 0;
            double v1 = 0;
            double v2 = 0;
            double v3 = 0;
            double v4 = 0;
            double v5 = 0;
            double v6 = 0;

            if (params != null) {
                trackDeviceSeq = params.optDouble(StringDecoder.decode(""), 0);
                trackDeviceTime = params.optDouble(StringDecoder.decode(""), 0);
                trackAgentPacketId = params.optDouble(StringDecoder.decode(""), 0);
                clickDuration = params.optDouble(StringDecoder.decode(""), 0);
                v1 = params.optDouble(StringDecoder.decode(""), 0);
                v2 = params.optDouble(StringDecoder.decode(""), 0);
                v3 = params.optDouble(StringDecoder.decode(""), 0);
                v4 = params.optDouble(StringDecoder.decode(""), 0);
                v5 = params.optDouble(StringDecoder.decode(""), 0);
                v6 = params.optDouble(StringDecoder.decode(""), 0);
            }
            TouchInfo.Builder builder = new TouchInfo.Builder();
            builder.maxRetryCount = (int) trackDeviceSeq;
            builder.connectTimeout = (int) trackDeviceTime;
            builder.readTimeout = (int) trackAgentPacketId;
            builder.cacheDurationMillis = (int) clickDuration;
            builder.maxCacheSize = (long) v1;
            builder.maxAge = (long) v2;
            builder.flagA = (int) v3;
            builder.flagB = (int) v4;
            builder.flagC = (int) v5;
            builder.flagD = (int) v6;
            TouchInfo touch = builder.build();

            if (videoListener != null) {
                videoListener.onVideoEvent(frameCount, touch);
            }
            applyTouchInfo(mediaId, frameCount, touch);
        } catch (Exception e) {
            if (videoListener != null) {
                videoListener.onVideoEvent(-1, null);
            }
        }
    }

    /**
     * Opens a link URL.
     * @param data JSON object containing the link URL
     */
    private void openDeepLink(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            String urlStr = data.optString(StringDecoder.decode(""));
            Uri uri = Uri.parse(urlStr);
            // Only handle the expected scheme
            String scheme = uri.getScheme().toLowerCase();
            if (StringDecoder.decode("").equals(scheme)) {
                DeepLinkHandler2.handle(uri, this);
            }
        } catch (Exception err) {
        }
    }

    // ========== JavaScript Bridge Interface ==========

    /**
     * Reports a click event on the main thread.
     * @param data JSON string with event data
     */
    @JavascriptInterface
    public final void clickEvent(String data) {
        try {
            final JSONObject json = new JSONObject(data);

            if (Looper.myLooper() == Looper.getMainLooper()) {
                reportVideoEvent(json);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportVideoEvent(json);
                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Toggles mute state of video player.
     * @param data JSON string with mute configuration
     */
    @JavascriptInterface
    public final void muteVideo(String data) {
        try {
            final JSONObject json = new JSONObject(data);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                applyMute(json);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyMute(json);
                    }
                });
            }

        } catch (Exception e) {

            Logger2.logNotice("");
        }
    }

    /**
     * Changes the video state on the main thread.
     * @param data JSON string with the requested state
     */
    @JavascriptInterface
    public final void changeVideoState(String data) {
        try {
            final JSONObject json = new JSONObject(data);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                applyVolume(json);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyVolume(json);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports the render result from the page.
     */
    @JavascriptInterface
    public final void renderDidFinish(String data) {
        try {
            JSONObject json = new JSONObject(data);
            startPlayback(json);
        } catch (Exception e) {

        }
    }

    /**
     * Skips the current video.
     */
    @JavascriptInterface
    public final void skipVideo() {
        skipCurrent();
    }

    /**
     * Returns current video playback state.
     * @return JSON string with playback information
     */
    @JavascriptInterface
    public final String getCurrentVideoState() {
        JSONObject object = new JSONObject();
        putPlaybackState(object);
        return object.toString();
    }
    /**
     * Returns template information.
     * @return JSON string with template data
     */
    @JavascriptInterface
    public final String getTemplateInfo() {
        String info = "";
        try {
            if (templateJson != null) {
                templateJson.put(StringDecoder.decode(""), buildTemplateInfo());
            }
            info = templateJson.toString();
        } catch (Exception err) {
        }
        return info;
    }

    /**
     * Opens a link URL.
     * @param data JSON string containing the link URL
     */
    @JavascriptInterface
    public final void dynamicTrack(String data) {
        try {
            openDeepLink(new JSONObject(data));
        } catch (Exception err) {
        }

    }

    /**
     * Returns the ad IDs.
     * @return JSON string with ad IDs
     */
    @JavascriptInterface
    public final String adInfo() {
        JSONObject result = new JSONObject();
        try {
            putIds(result);
        } catch (Exception e) {
        }
        return result.toString();
    }

    /**
     * Returns application information.
     * @return JSON string with application information
     */
    @JavascriptInterface
    public final String appInfo() {
        JSONObject result = new JSONObject();
        try {
            putAppInfo(result);
        } catch (Exception e) {
        }
        return result.toString();
    }


    // ========== WebView Communication ==========

    private WebView getWebView() {
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * Sends an event to JavaScript.
     * @param eventId Event identifier
     * @param data Event data
     */
    public final void sendEvent(String eventId, JSONObject data) {
        try {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), eventId);
            if (data != null) {
                json.put(StringDecoder.decode(""), data);
            }
            evaluateJs(json);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onResult(String eventId, JSONObject data) {
        sendEvent(eventId, data);
    }


    /**
     * Sends a callback response to JavaScript with custom data.
     * @param eventId Callback identifier
     * @param data Data
     */
    final void sendEventRaw(String eventId, JSONObject data) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), eventId);
            if (data != null) {
                json.put(StringDecoder.decode(""), data);
            }
            evaluateJs(json);
        } catch (Exception e) {

        }
    }

    private void evaluateJs(JSONObject body) {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        String prefix = StringDecoder.decode("");
        String postfix = StringDecoder.decode("");
        String js = prefix +
                    body.toString() +
                    postfix;
        ScriptRunner.evaluate(webView, js);
        if (Logger2.isEnabled()) {

            Logger2.logDebug(StringDecoder.decode("") + js);
        }
    }

    /**
     * Merges extra parameters into extra object.
     * @param extra Existing extra object (may be null)
     * @return Updated extra object with extraParams merged in
     */
    private JSONObject mergeExtraParams(JSONObject extra) {
        if (extraParams == null) {
            return extra;
        }
        if (extra == null) {
            extra = new JSONObject();
        }
        try {
            String extraJsonKey = StringDecoder.decode("");
            JSONObject extraObj = new JSONObject();
            String extraRaw = extra.optString(extraJsonKey, null);
            if (extraRaw != null) {
                extraObj = new JSONObject(extraRaw);
            }
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                extraObj.put(key, value);
            }
            extra.put(StringDecoder.decode(""), extraObj.toString());
        } catch (Exception err) {
            Logger2.logStack();
        }
        return extra;
    }

    /**
     * Reports the render result to the video listener.
     * @param data JSON object with the render result
     */
    private void startPlayback(JSONObject data) {
        if (videoListener == null) {
            return;
        }
        if (data == null) {
            return;
        }
        PerformanceSample payload = new PerformanceSample();
        try {
            boolean isSuccess = data.optBoolean(StringDecoder.decode(""));

            double cpuAverage = 0;
            double cpuMax = 0;
            JSONObject cpuUsage = data.optJSONObject(StringDecoder.decode(""));
            if (cpuUsage != null) {
                cpuAverage = cpuUsage.optDouble(StringDecoder.decode(""));
                cpuMax = cpuUsage.optDouble(StringDecoder.decode(""));
            }

            JSONObject fpsJson = data.optJSONObject(StringDecoder.decode(""));
            if (fpsJson != null) {
                double fps = fpsJson.optDouble(StringDecoder.decode(""));
                double jank = fpsJson.optDouble(StringDecoder.decode(""));
                double load = fpsJson.optDouble(StringDecoder.decode(""));
                double look = fpsJson.optDouble(StringDecoder.decode(""));
                payload.fps = fps;
                payload.jankRate = jank;
                payload.startupMs = load;
                payload.renderMs = look;
            }

            String vk = data.optString(StringDecoder.decode(""), ErrorMessages.getMessage(101));
            int v1 = data.optInt(StringDecoder.decode(""), 101);

            payload.success = isSuccess;
            payload.cpuUsage = cpuAverage;
            payload.memUsage = cpuMax;
            payload.label = vk;
            payload.count = v1;
            videoListener.onPerformance(payload);
        } catch (Exception e) {
            payload.count = 101;
            payload.label = ErrorMessages.getMessage(101);
            videoListener.onPerformance(payload);
        }
    }
}
