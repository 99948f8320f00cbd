/*
 * Builds JSON extras for events and hands each one, wrapped by EventRecord4.create with
 * payload.sessionId, to the download manager from AppRuntime. Most public methods copy a caller's
 * map into a nested JSONObject, store that object's string form under a decoded key, and pass the
 * result to sendRecord, which adds payload.key. Several methods fall back to sendDefault when they
 * have no map entries or no JSON to report. sendWithDevice and sendSummary build their records
 * directly, add device JSON and an elapsed-seconds value, and may pass URL lists from the payload
 * to the network manager. Debug log lines are built only when DebugLog.isEnabled() is true.
 */
package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers to construct and send telemetry payloads.
 */
public final class EventReporter3 {

    /**
     * Sends an event whose extras hold only payload.key; putOpt skips a null value, so the extras
     * can be empty. Unlike sendRecord there is no null guard, so payload must be non-null here.
     */
    public static void sendDefault(Context context, EventInfo payload, String eventType, String eventName) {
        // Build minimal payload/extras
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(StringDecoder.decode(""), payload.key);
        } catch (JSONException ignored) { }

        EventRecord4 record = EventRecord4.create(context, eventType, eventName, payload.sessionId, extras);
        AppRuntime.getDownloadManager().send(record);
        // The log text joins eventType, eventName and sessionId between decoded separators, and
        // none of it is built unless debug logging is on.
        if (DebugLog.isEnabled()) {
            StringDecoder.decode("");
            DebugLog.logWarn(StringDecoder.decode("") + eventType + StringDecoder.decode("") + eventName + " " + payload.sessionId);
        }
    }

    /**
     * Puts code and message under two decoded keys, and the map under a third as a string rather
     * than a nested object. The map must be non-null. A JSONException, for example from a NaN or
     * infinite Double value, is printed, and whatever was already put is still sent, so code and
     * message can arrive without the map string.
     */
    public static void sendWithCodeAndMap(Context context, EventInfo payload, String eventType, String eventName, int code, String message, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), message);
            JSONObject nested = new JSONObject();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                nested.put(e.getKey(), e.getValue());
            }
            // nested.toString() turns the copied map into text: a map {a=1} becomes the string
            // value {"a":1} inside the outer object.
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRecord(context, payload, eventType, eventName, data);
    }

    /**
     * Same layout as sendWithCodeAndMap but without the message. A null map throws
     * NullPointerException from entrySet(), which the JSONException handler does not catch.
     */
    public static void sendWithCodeMap(Context context, EventInfo payload, String eventType, String eventName, int code, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), code);
            JSONObject nested = new JSONObject();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                nested.put(e.getKey(), e.getValue());
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRecord(context, payload, eventType, eventName, data);
    }

    /**
     * Writes time and code before the map. A null map is allowed and yields the string {} under
     * the map key.
     */
    public static void sendWithTimeMap(Context context, EventInfo payload, String eventType, String eventName, long time, int code, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        JSONObject nested = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), time);
            data.put(StringDecoder.decode(""), code);
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRecord(context, payload, eventType, eventName, data);
    }

    /**
     * A null or empty map goes through sendDefault. If copying throws, data.put is never reached,
     * any exception is swallowed, and the record carries only payload.key.
     */
    public static void sendMapOrDefault(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        if (map != null && map.size() > 0) {
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * A non-null json is stored as its string form under one decoded key, and a null json falls
     * back to sendDefault.
     */
    public static void sendJsonWrapped(Context context, EventInfo payload, String eventType, String eventName, JSONObject json) {
        if (json != null) {
            JSONObject data = new JSONObject();
            try {
                data.put(StringDecoder.decode(""), json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * Sends an event with a decoded constant as its name. Its extras hold one JSON string with
     * device JSON, the visible flag and the caller's map, plus payload.key and the seconds elapsed
     * since the value AppReportUtils.getRatio returns for that key. It then reports URLs and sets
     * one-time Analytics flags.
     */
    public static void sendWithDevice(Context context, EventInfo payload, String eventType, Map<String, Object> map) {
        Context appContext;
        // A null context is replaced by AppRuntime.getContext(). The chosen context is then used
        // for device JSON, record creation and the Analytics lookup.
        if (context == null) {
            appContext = AppRuntime.getContext();
        } else {
            appContext = context;
        }

        JSONObject extras = new JSONObject();
        try {
            JSONObject nested = new JSONObject();
            nested.put(StringDecoder.decode(""), DeviceUtils.buildDeviceJson(appContext).toString());
            // The flag is written as the number 1 or 0 rather than as a JSON boolean.
            nested.put(StringDecoder.decode(""), payload.visible ? 1 : 0);
            // Map entries are put after the device and visibility fields, so a map key equal to
            // one of those decoded keys replaces that value.
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            extras.put(StringDecoder.decode(""), nested.toString());

            extras.putOpt(StringDecoder.decode(""), payload.key);
            // Wall-clock time in whole seconds minus the stored value, narrowed to float and
            // clamped. For example, now 1000 and stored 990.5 give 9.5; a stored value later than
            // now gives 0, and so does a NaN result, because NaN > 0 is false.
            long nowSeconds = System.currentTimeMillis() / 1000L;

            double start = AppReportUtils.getRatio(payload.key);

            double diff = nowSeconds - start;
            float diffFloat = Double.valueOf(diff).floatValue();

            float deltaTime = diffFloat > 0 ? diffFloat : 0.0f;
            extras.putOpt(StringDecoder.decode(""), deltaTime);
        } catch (JSONException ignored) { }

        // The record is created and sent even when building the extras failed part way, carrying
        // whatever was put before the exception.
        EventRecord4 record = EventRecord4.create(appContext, eventType, StringDecoder.decode(""), payload.sessionId, extras);
        AppRuntime.getDownloadManager().send(record);

        // The device id is read with AppRuntime.getContext(), not appContext. payload.backupUrls
        // are passed to the network manager only when that id is non-empty.
        String deviceId = DeviceIds.getDeviceId(AppRuntime.getContext());
        if (!TextUtils.isEmpty(deviceId)) {
            List<String> urls = payload.backupUrls;
            AppRuntime.getNetworkManager().onResult(deviceId, urls, true);
        }

        if (DebugLog.isEnabled()) {
            StringDecoder.decode("");
            DebugLog.logWarn(StringDecoder.decode("") + payload.sessionId);
        }

        // Looked up with the context passed in, else the application context
        if (!TextUtils.isEmpty(DeviceIds.getDeviceId(appContext))) {
            Analytics tracker = Analytics.getInstance(DeviceIds.getDeviceId(appContext));
            String key = StringDecoder.decode("");

            // reportNow runs at most once per provider instance, because sdkReady is set right
            // after the first call.
            if (Analytics.deviceIdProvider != null) {
                DeviceIdProvider provider = Analytics.deviceIdProvider;
                if (!provider.sdkReady) {
                    provider.sdk.reportNow(key);
                    provider.sdkReady = true;
                }
            }

            // tracker.reported becomes true only once createTracker returns non-null. While it
            // returns null, the flag stays false and the check repeats on the next call.
            if (!tracker.reported) {
                if (Analytics.createTracker() != null) {
                    Analytics.createTracker();
                    tracker.reported = true;
                }
            }
        }
    }

    /**
     * Passes eventName as the record's type and tab as its name, the opposite positions from the
     * other methods. A null summary leaves only payload.key and the elapsed seconds in the extras.
     * A non-null summary also gets device JSON, isDone and the extra entries, stored as a string.
     */
    public static void sendSummary(Context context, String tab, EventInfo payload, TrackingSummary summary, String eventName, boolean isDone, Map<String, Object> extra) {
        if (context == null) {
            context = AppRuntime.getContext();
        }

        JSONObject summaryData = new JSONObject();
        try {
            if (summary != null) {
                JSONObject summaryJson = summary.toJson();
                summaryJson.put(StringDecoder.decode(""), DeviceUtils.buildDeviceJson(context).toString());
                summaryJson.put(StringDecoder.decode(""), isDone);

                // extra entries are put last, so a key matching a summary field overwrites it.
                if (extra != null) {
                    for (Map.Entry<String, Object> entry : extra.entrySet()) {
                        summaryJson.put(entry.getKey(), entry.getValue());
                    }
                }
                summaryData.put(StringDecoder.decode(""), summaryJson.toString());
            }

            summaryData.putOpt(StringDecoder.decode(""), payload.key);
            long nowSeconds = System.currentTimeMillis() / 1000L;

            double start = AppReportUtils.getRatio(payload.key);
            // Same clamp as sendWithDevice: !(deltaTime > 0) is true for negative, zero and NaN
            // values, so all of them become 0.
            float deltaTime = Double.valueOf(nowSeconds - start).floatValue();
            if (!(deltaTime > 0)) deltaTime = 0.0f;

            summaryData.putOpt(StringDecoder.decode(""), deltaTime);
        } catch (JSONException ignored) { }

        EventRecord4 record = EventRecord4.create(context, eventName, tab, payload.sessionId, summaryData);
        AppRuntime.getDownloadManager().send(record);

        String deviceId = DeviceIds.getDeviceId(AppRuntime.getContext());
        // URLs are reported only for a non-empty device id and a tab equal to a decoded constant.
        // equals is called on the constant, so a null tab simply fails the check.
        if (!TextUtils.isEmpty(deviceId) && StringDecoder.decode("").equals(tab)) {
            List<String> extraUrls = payload.thirdPartyUrls;
            AppRuntime.getNetworkManager().onResult(deviceId, extraUrls, true);
        }

        if (DebugLog.isEnabled()) {
            StringDecoder.decode("");
            DebugLog.logWarn(tab + " " + payload.sessionId);
        }
    }

    /**
     * Uses AppRuntime's context and a decoded event name. The map must be non-null and is
     * modified: the entry under one decoded key is removed and stored at the top level, as its
     * value if it is a Long and 0 otherwise, so an Integer 5 becomes 0. The remaining entries go,
     * with device JSON, into the nested string. Any exception, including one from an unmodifiable
     * map, is swallowed.
     */
    public static void sendWithRemovedCount(EventInfo payload, String eventType, Map<String, Object> map) {
        Context context = AppRuntime.getContext();
        JSONObject data = new JSONObject();
        if (map.size() > 0) {
            try {
                JSONObject nested = new JSONObject();
                nested.put(StringDecoder.decode(""), DeviceUtils.buildDeviceJson(context).toString());
                Object removed = map.remove(StringDecoder.decode(""));
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                if (removed instanceof Long) {
                    data.put(StringDecoder.decode(""), removed);
                } else {
                    data.put(StringDecoder.decode(""), 0);
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, StringDecoder.decode(""), data);
        } else {
            sendDefault(context, payload, eventType, StringDecoder.decode(""));
        }
    }

    /**
     * Behaves like sendMapOrDefault, except that size() is called directly, so the map must be
     * non-null.
     */
    public static void sendParams(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        if (map.size() > 0) {
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * Passes the caller's own object as the extras. When payload is non-null, sendRecord adds
     * payload.key to that same object, so the caller sees the change. A null object becomes a new
     * empty one.
     */
    public static void sendJsonOrEmpty(Context context, EventInfo payload, String eventType, String eventName, JSONObject extraInfo) {
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }

        sendRecord(context, payload, eventType, eventName, extraInfo);
    }

    /**
     * The caller's eventType is sent in the event-name position, with a decoded constant as the
     * type. An empty map goes to sendDefault with the same arrangement.
     */
    public static void sendSwapped(Context context, EventInfo payload, String eventType, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        if (map.size() > 0) {
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, StringDecoder.decode(""), eventType, data);
        } else {
            sendDefault(context, payload, StringDecoder.decode(""), eventType);
        }
    }

    /**
     * Requires a non-null map. An empty map sends only payload.key through sendDefault.
     */
    public static void sendMap(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        if (map.size() > 0) {
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * Returns without sending when payload is null. Otherwise it adds payload.key to non-null
     * extras (putOpt skips a null key value), creates the record with the session id, and hands it
     * to the download manager. Null extras are passed on unchanged.
     */
    private static void sendRecord(Context context, EventInfo payload, String eventType, String eventName, JSONObject extras) {
        if (payload == null) return;

        if (extras != null) {
            try {
                extras.putOpt(StringDecoder.decode(""), payload.key);
            } catch (JSONException ignored) { }
        }

        EventRecord4 record = EventRecord4.create(context, eventType, eventName, payload.sessionId, extras);
        AppRuntime.getDownloadManager().send(record);
        if (DebugLog.isEnabled()) {
            StringDecoder.decode("");
            DebugLog.logWarn(StringDecoder.decode("") + eventType + StringDecoder.decode("") + eventName + " " + payload.sessionId);
        }
    }

    /**
     * Same steps as sendMap: requires a non-null map and falls back to sendDefault when the map is
     * empty.
     */
    public static void sendFilteredMap(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        if (map.size() > 0) {
            JSONObject data = new JSONObject();
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * Identical to sendMap; copy exceptions are swallowed, leaving only payload.key.
     */
    public static void sendCountedMap(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        if (map.size() > 0) {
            JSONObject data = new JSONObject();
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * Identical to sendMap, with the same non-null map requirement.
     */
    public static void sendTrackedMap(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        if (map.size() > 0) {
            JSONObject data = new JSONObject();
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * Identical to sendMap, with the same empty-map fallback.
     */
    public static void sendLoggedMap(Context context, EventInfo payload, String eventType, String eventName, Map<String, Object> map) {
        if (map.size() > 0) {
            JSONObject data = new JSONObject();
            try {
                JSONObject nested = new JSONObject();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
                data.put(StringDecoder.decode(""), nested.toString());
            } catch (Exception e) {
                // ignore
            }

            sendRecord(context, payload, eventType, eventName, data);
        } else {
            sendDefault(context, payload, eventType, eventName);
        }
    }

    /**
     * The nested object starts with one decoded key and value before the map entries, so a map key
     * equal to that key replaces it. An empty map still goes through sendRecord rather than
     * sendDefault, and a null map throws on size().
     */
    public static void sendHeadedMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            JSONObject nested = new JSONObject();
            nested.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (map.size() > 0) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * Accepts a null map and sends {} for it. Catching Throwable means even an Error during
     * copying is logged through DebugLog.logStack, and the record still goes out.
     */
    public static void sendBufferedMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject nested = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }

            data.put(StringDecoder.decode(""), nested.toString());
        } catch (Throwable error) {
            DebugLog.logStack();
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * Same as sendBufferedMap: a null map gives {}, and any Throwable is logged before sending.
     */
    public static void sendQueuedMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject nested = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }

            data.put(StringDecoder.decode(""), nested.toString());
        } catch (Throwable error) {
            DebugLog.logStack();
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * Same as sendBufferedMap, with the same Throwable handling.
     */
    public static void sendStagedMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject nested = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }

            data.put(StringDecoder.decode(""), nested.toString());
        } catch (Throwable error) {
            DebugLog.logStack();
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * Accepts a null map. Only JSONException is caught and printed; other exceptions propagate and
     * nothing is sent.
     */
    public static void sendSafeMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        JSONObject nested = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * Same as sendSafeMap: null map allowed, and only JSONException is handled.
     */
    public static void sendGuardedMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        JSONObject nested = new JSONObject();

        try {
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }

            data.put(StringDecoder.decode(""), nested.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * Accepts a null map and silently swallows any Exception while copying.
     */
    public static void sendQuietMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            JSONObject nested = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (Exception e) {
            // ignore
        }

        sendRecord(context, payload, title, eventName, data);
    }

    /**
     * eventName is stored inside the nested object under a decoded key, and the record is named by
     * a decoded constant instead. Map entries come afterwards and can override it.
     */
    public static void sendLabeledMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            JSONObject nested = new JSONObject();
            nested.put(StringDecoder.decode(""), eventName);
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (Throwable error) {
            // ignore
        }

        sendRecord(context, payload, title, StringDecoder.decode(""), data);
    }

    /**
     * Same as sendQuietMap: null map allowed, exceptions silently swallowed.
     */
    public static void sendSilentMap(Context context, EventInfo payload, String title, String eventName, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            JSONObject nested = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    nested.put(e.getKey(), e.getValue());
                }
            }
            data.put(StringDecoder.decode(""), nested.toString());
        } catch (Exception e) {
            // ignore
        }

        sendRecord(context, payload, title, eventName, data);
    }
}
