package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskInterceptor implements TaskListener2 {

    private final WeakReference<Context> contextRef;

    public TaskInterceptor(Context context) {
        contextRef = new WeakReference<>(context);
    }

    static JSONObject getExtraJson(TrackingEvent event) {
        if (event == null || event.payload == null) {
            return null;
        }
        String extra = event.payload.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(extra)) {
            try {
                return new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static void logIfValid(TrackingEvent event) {
        AdSettings3 settings = SdkConfig.getInstance().eventSink;
        if (settings == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if (!settings.isEnabled()) {
            return;
        }
        if (!containsFlag(event)) {
            return;
        }
    }

    private static boolean containsFlag(TrackingEvent event) {
        if (event == null) {
            return false;
        }
        String str = event.toString();
        return !TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(""));
    }

    @Override
    public final void onStart(TrackingEvent event) {
        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode("") + event);
        logIfValid(event);
    }

    @Override
    public final void onComplete(TrackingEvent event) {
        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode("") + event);
        logIfValid(event);
        if (event != null) {
            ExecutorManager.getInstance().postBackground(EventTask.create(event), 5);
        }
    }

    static final class EventTask implements Runnable {
        private final TrackingEvent event;
        private DownloadInfo3 config;
        private EventInfo action;

        private EventTask(TrackingEvent event) {
            this.event = event;
            if (this.event != null && null != this.event.payload) {
                String extra = this.event.payload.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        config = DownloadInfo3.fromJson(new JSONObject(extra).optJSONObject(StringDecoder.decode("")));
                        config.label = this.event.eventName;
                        if (null != config) {
                            action = config.eventInfo;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        public static EventTask create(TrackingEvent event) {
            return new EventTask(event);
        }

        private boolean handleCustom() {
            try {
                if (AppRuntime.getContext() == null) {
                    return false;
                }
                if (action != null && action.mode == 1 && action.actionType == 4) {
                    if (!TextUtils.isEmpty(action.referrer)) {
                        return false;
                    }
                    DownloadRecord packageInfo = action.downloadRecord;
                    if (packageInfo != null && !TextUtils.isEmpty(packageInfo.name)) {
                        String packageName = packageInfo.name;
                        AppReportUtils.openPackage(AppRuntime.getContext(), packageName);
                        return true;
                    }
                }
            } catch (Throwable e) {
            }
            return false;
        }

        @Override
        public final void run() {
            try {
                if (event == null) {
                    return;
                }
                String category = event.category;
                if (null != config && !TextUtils.isEmpty(config.key)) {
                    category = config.key;
                }
                Map<String, Object> extra = new HashMap<>();
                if (DownloadPathManager.checkReported(category, event.eventName, action)) {
                    return;
                }
                if (null == config || null == action || TextUtils.isEmpty(event.category) || TextUtils.isEmpty(event.eventName)) {
                    return;
                }
                String logLabel = config.key;

                if (!TextUtils.isEmpty(event.category)) {
                    if (!(StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category) || StringDecoder.decode("").equals(event.category))) {
                        return;
                    }
                    // Report according to the event name
                    String eventName = event.eventName;
                    if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendSwapped(AppRuntime.getContext(), action, StringDecoder.decode(""), extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendSwapped(AppRuntime.getContext(), action, StringDecoder.decode(""), extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendSwapped(AppRuntime.getContext(), action, StringDecoder.decode(""), extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendMapOrDefault(AppRuntime.getContext(), action, logLabel, event.eventName, AppReportUtils.buildParams(extra));
                    } else if (StringDecoder.decode("").equals(eventName)
                            || StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendMapOrDefault(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)
                            || StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendParams(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        String errMsg = StringDecoder.decode("");
                        int errCode = -1;
                        JSONObject json = getExtraJson(event);
                        if (null != json) {
                            errCode = json.optInt(StringDecoder.decode(""), -1);
                            errMsg = json.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        EventReporter3.sendWithCodeAndMap(AppRuntime.getContext(), action, logLabel, event.eventName, errCode, errMsg, extra);
                    } else if (StringDecoder.decode("").equals(eventName)
                            || StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendFilteredMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        int durationSec = -1;
                        int exception = 0;
                        JSONObject json2 = getExtraJson(event);
                        if (null != json2) {
                            durationSec = json2.optInt(StringDecoder.decode(""), -1);
                            exception = json2.optInt(StringDecoder.decode(""), 0);
                            if (exception == 2) {
                                exception = 0;
                            }
                        }
                        extra.put(StringDecoder.decode(""), exception);
                        EventReporter3.sendWithCodeMap(AppRuntime.getContext(), action, logLabel, event.eventName, durationSec, extra);
                        if (handleCustom()) {
                            EventReporter3.sendLabeledMap(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""), extra);
                        }
                    } else if (StringDecoder.decode("").equals(eventName)
                            || StringDecoder.decode("").equals(eventName)) {
                        String label = AppReportUtils.getSourceLabel(action);
                        EventReporter3.sendLabeledMap(AppRuntime.getContext(), action, logLabel, label, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendQuietMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendCountedMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)
                            || StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendTrackedMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendLoggedMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendHeadedMap(AppRuntime.getContext(), action, logLabel, event.eventName, extra);
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(eventName)) {
                        EventReporter3.sendDefault(AppRuntime.getContext(), action, logLabel, StringDecoder.decode(""));
                    }
                }
            } catch (Throwable e) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                Logger2.flush();
            }
        }


    }
}
