package com.renratec.download;

import android.content.Context;

import org.json.JSONObject;

/** While A/B testing is on, asks the events server for the A/B settings every hour and keeps them. */
final class RegisterHandler extends ScheduledTask {
    /** Where AppConfigStore.getAbConfig reads the A/B settings. */
    private static final String AB_CONFIG_KEY = StringDecoder.decode("");
    private static final long[] RETRY_INTERVALS = {60000L, 120000L, 300000L};
    private final JsonUtils header;
    private final AppConfigStore config;
    private long lastFetchTime;

    RegisterHandler(Context context, JsonUtils header, AppConfigStore config) {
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
        return lastFetchTime + 3600000L;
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
        JSONObject answer = NetClient.postAndGetResult(NetClient.getUriConfig().getAbUri(), request);
        if (answer == null) {
            return false;
        }
        config.abPrefs.edit().putString(AB_CONFIG_KEY, answer.toString()).apply();
        config.cachedConfig = null;
        lastFetchTime = System.currentTimeMillis();
        return true;
    }

    @Override
    String getName2() {
        return "abConfig";
    }
}
