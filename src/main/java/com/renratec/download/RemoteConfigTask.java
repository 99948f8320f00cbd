package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

/** Asks the events server for the SDK's settings every six hours once the header is ready, and keeps them. */
final class RemoteConfigTask extends ScheduledTask {
    /** Where AppConfigStore.getLastSyncTime reads the time of the last answer. */
    private static final String SYNC_TIME_KEY = StringDecoder.decode("");
    private static final long[] RETRY_INTERVALS = {60000L, 120000L, 300000L};
    private final JsonUtils header;
    private final AppConfigStore config;

    RemoteConfigTask(Context context, JsonUtils header, AppConfigStore config) {
        super(context);
        this.header = header;
        this.config = config;
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    long getNextTime() {
        return config.getLastSyncTime() + 21600000L;
    }

    @Override
    long[] getRetryIntervals() {
        return RETRY_INTERVALS;
    }

    @Override
    boolean send() {
        JSONObject request = header.getHeader();
        if (request == null) {
            return false;
        }
        JSONObject answer = NetClient.postAndGetResult(NetClient.getUriConfig().getSettingsUri(), request);
        if (answer == null) {
            return false;
        }
        // each setting is kept under its own name, where AppConfigStore's getters read it
        SharedPreferences.Editor editor = config.prefs.edit();
        for (Iterator<String> names = answer.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = answer.opt(name);
            if (value instanceof Boolean) {
                editor.putBoolean(name, (Boolean) value);
            } else if (value instanceof Number) {
                editor.putLong(name, ((Number) value).longValue());
            } else {
                editor.putString(name, String.valueOf(value));
            }
        }
        editor.putLong(SYNC_TIME_KEY, System.currentTimeMillis()).apply();
        config.abVids = null;
        return true;
    }

    @Override
    String getName2() {
        return "settings";
    }
}
