package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Event record made of a generated id and its JSON payload.
 */
public final class EventRecord4 implements ValueProvider {

    public final String key;

    public final JSONObject payload;

    public EventRecord4(@Nullable String key, @Nullable JSONObject payload) {
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return this.key;
    }


    @Nullable
    public static EventRecord4 parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(text);
            text = object.optString(StringDecoder.decode(""), null);
            object = object.optJSONObject(StringDecoder.decode(""));
            if ((!TextUtils.isEmpty(text)) && (object != null)) {
                return new EventRecord4(text, object);
            }
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }


    @Nullable
    public final String toJson() {
        if ((TextUtils.isEmpty(this.key)) || (this.payload == null)) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), this.key);
            object.put(StringDecoder.decode(""), this.payload);
        } catch (Throwable ignored) {
        }
        return object.toString();
    }

    @NonNull
    public static JSONObject buildPayload(@Nullable String category, @Nullable String action, @Nullable String label, long value, long extraValue, @Nullable JSONObject extras) {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), System.currentTimeMillis());
            result.putOpt(StringDecoder.decode(""), action);
            result.putOpt(StringDecoder.decode(""), label);
            result.putOpt(StringDecoder.decode(""), category);
            result.putOpt(StringDecoder.decode(""), value);
            result.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            result.putOpt(StringDecoder.decode(""), extraValue);
            if (extras != null) {
                Iterator<String> iterator = extras.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    result.putOpt(name, extras.opt(name));
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @NonNull
    private static JSONObject buildContextPayload(@NonNull Context context, @Nullable String action, @Nullable String label, @Nullable String valueText, @Nullable JSONObject extras) {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), System.currentTimeMillis());
            result.putOpt(StringDecoder.decode(""), action);
            result.putOpt(StringDecoder.decode(""), label);
            result.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                long number = Long.parseLong(valueText);
                result.putOpt(StringDecoder.decode(""), number);
            } catch (NumberFormatException e) {
                result.putOpt(StringDecoder.decode(""), 0L);
            }
            result.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            result.putOpt(StringDecoder.decode(""), NetworkUtils2.getNetworkType2(context));
            if (extras != null) {
                Iterator<String> iterator = extras.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    result.putOpt(name, extras.opt(name));
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @NonNull
    public static EventRecord4 create(@NonNull Context context, @Nullable String action, @Nullable String label, @Nullable String valueText, @Nullable JSONObject extras) {
        return new EventRecord4(UUID.randomUUID().toString(), buildContextPayload(context, action, label, valueText, extras));
    }
}
