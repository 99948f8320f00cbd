package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息监听器，用于监听上层消息
 */
public final class TaskActionManager implements ReportSink {

    private final Map<String, Callback> tasks;
    final JsonCallback2 callback;
    private final EventInfo defaultInfo;

    public TaskActionManager(JsonCallback2 callback, EventInfo defaultAdInfo) {
        this.tasks = new HashMap<>();
        this.callback = callback;
        this.defaultInfo = defaultAdInfo;
    }

    @Override
    public final void report(Context context, JSONObject args, String key, int type, final boolean forceRefresh) {
        if (context == null || args == null) return;
        final JSONObject adInfo = args.optJSONObject(StringDecoder.decode(""));
        if (adInfo == null) return;
        EventInfo adSession = parseAdSession(adInfo, key);
        if (context == null || adSession == null || adSession.downloadRecord == null || adInfo == null || callback == null)
            return;
        Callback existed = tasks.get(adSession.downloadRecord.url);
        if (existed != null) {
            return;
        }

        String typeKey = AppReportUtils.getTag(type);
        if (TextUtils.isEmpty(typeKey)) return;
        Callback videoController = new AdTask(context, adSession, typeKey);
        videoController.setLogger(new EventLogger3() {
            @Override
            public final void flush() {
                String jsonString = StringDecoder.decode("");
                sendEvent(StringDecoder.decode(""), jsonString);
            }

            /**
             * 发送事件
             *
             * @param params 任意个 参数，数量必须为2的倍数， key和value不能为null
             */
            private void sendEvent(final String... params) {
                // 参数个数必须为2的倍数
                if (params.length % 2 != 0) return;
                try {
                    JSONObject event = new JSONObject();
                    event.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    event.put(StringDecoder.decode(""), adInfo);
                    for (int i = 0; i < params.length; i += 2) {
                        String key = params[i];
                        String value = params[i + 1];
                        event.put(key, value);
                    }
                    String eventName = StringDecoder.decode("");
                    callback.onResult(eventName, event);

                } catch (JSONException e) {
                    StringDecoder.decode("");
                    DebugLog.logInfo(StringDecoder.decode(""));
                }
            }

            @Override
            public final void logInfo(long value, long progress, String onBtnTextCallback, String onProgressCallback) {
                sendEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(value),
                        StringDecoder.decode(""), String.valueOf(progress));
            }

            @Override
            public final void logEvent(long progress, String onBtnTextCallback, String onProgressCallback) {
                sendEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(progress),
                        StringDecoder.decode(""), String.valueOf(progress));
            }

            @Override
            public final void logMessage(String onBtnTextCallback, String onProgressCallback) {
                sendEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public final void logError(long errorCode, long progress, String onBtnTextCallback, String onProgressCallback) {
                sendEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(errorCode),
                        StringDecoder.decode(""), String.valueOf(progress));
            }

            @Override
            public final void logWarning(long warningCode, long progress, String onBtnTextCallback, String onProgressCallback) {
                sendEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(warningCode),
                        StringDecoder.decode(""), String.valueOf(progress));
            }
        }, false);
        videoController.dispatch(new Callback.Payload() {
        });
        videoController.setResultCallback(3, new VideoController.ResultCallback() {
            @Override
            public final boolean onResult(int event, EventInfo adInfo, String key, String content) {
                if (event != 3) return true;
                if (adInfo == null) {
                    return true;
                }
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
                    return true;
                }
                if (!forceRefresh) {
                    if (content.equals(StringDecoder.decode(""))
                            || content.equals(StringDecoder.decode(""))
                            || content.equals(StringDecoder.decode(""))
                            || content.equals(StringDecoder.decode(""))
                            || content.equals(StringDecoder.decode(""))) {
                        return false;
                    }
                    return true;
                } else {
                    if (content.equals(StringDecoder.decode(""))) {
                        JSONObject data = null;
                        EventReporter3.sendJsonOrEmpty((Context) context, adSession, key,
                                StringDecoder.decode(""), data);
                        return false;
                    }
                }
                return true;
            }
        });
        tasks.put(adSession.downloadRecord.url, videoController);
    }

    @Override
    public final void flush() {
        for (Callback videoController : tasks.values()) {
            if (videoController != null) {
                videoController.resume();
            }
        }
    }

    @Override
    public final void start() {
        for (Callback videoController : tasks.values()) {
            if (videoController != null) {
                videoController.pause();
            }
        }
    }

    @Override
    public final void onStatus(JSONObject args) {
        if (args == null) return;
        if (callback == null) return;
        JSONObject adInfo = args.optJSONObject(StringDecoder.decode(""));
        if (adInfo == null) return;
        EventInfo adSession = parseAdSession(adInfo, null);
        if (adSession == null || adSession.downloadRecord == null) return;
        Callback controller = tasks.get(adSession.downloadRecord.url);
        if (controller != null) {
            controller.notifyUpdate();
        }
    }

    @Override
    public final void onEvent(JSONObject args) {
        if (args == null) {
            return;
        }
        final JSONObject adInfo = args.optJSONObject(StringDecoder.decode(""));
        if (adInfo == null) return;
        EventInfo adSession = parseAdSession(adInfo, null);
        if (callback == null || adSession == null || adSession.downloadRecord == null) return;
        String url = adSession.downloadRecord.url;
        if (tasks.containsKey(url)) {
            tasks.remove(url);
            try {
                JSONObject ret = new JSONObject();
                ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                ret.put(StringDecoder.decode(""), adInfo);
                String eventName = StringDecoder.decode("");
                callback.onResult(eventName, ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void report(Context context, JSONObject args) {
        if (context == null || args == null) {
            return;
        }
        final JSONObject adInfo = args.optJSONObject(StringDecoder.decode(""));
        if (adInfo == null) return;
        EventInfo adSession = parseAdSession(adInfo, null);
        if (context == null || adSession == null || adSession.downloadRecord == null) return;
        Callback controller = tasks.get(adSession.downloadRecord.url);
        if (controller != null) {
            controller.notifyClose();
        }
        if (context instanceof ActivityHost) {
            ((ActivityHost) context).finishHost();
        }
    }

    @Override
    public final void close() {
        flush();
        for (Callback videoController : tasks.values()) {
            if (videoController != null) {
                videoController.stop();
            }
        }
        tasks.clear();
    }

    private EventInfo parseAdSession(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        EventInfo adSession = new EventInfo();
        if (object != null) {
            adSession.actionType = 4;
            adSession.sessionId = object.optString(StringDecoder.decode(""));
            adSession.token = object.optString(StringDecoder.decode(""));
            adSession.downloadRecord = new DownloadRecord();
            adSession.downloadRecord.savePath = object.optString(StringDecoder.decode(""));
            adSession.downloadRecord.name = object.optString(StringDecoder.decode(""));
            adSession.downloadRecord.url = object.optString(StringDecoder.decode(""));
        }
        if (!TextUtils.isEmpty(key)) {
            adSession.key = key;
        }
        if (defaultInfo == null) return adSession;
        String url = adSession.downloadRecord == null ? null : adSession.downloadRecord.url;
        if (TextUtils.isEmpty(url)) return defaultInfo;
        if (defaultInfo.downloadRecord != null && url.equals(defaultInfo.downloadRecord.url)) {
            return defaultInfo;
        }
        return adSession;
    }
}
