package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK settings: the global ones and those of each ad slot, read from the settings that the
 * server last sent (kept in the SDK's preferences); the defaults until it has sent any.
 */
public final class SdkSettings {
    public String playableUrl;
    public int cacheLimit = 5;
    public int cacheTimeoutSeconds = 600;
    public int networkPolicy = 1;
    public int maxSizeMb = 100;
    public int refreshInterval = 5;
    public int refreshMinutes = 30;
    private boolean reportEnabled = true;
    private boolean active = true;
    private final Map<String, SlotConfig> slots = new HashMap<>();

    public SdkSettings() {
        Context context = AppRuntime.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
        Object stored = prefs.getAll().get("settings");
        String text = stored instanceof String ? (String) stored : null;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            playableUrl = json.optString("playableUrl", null);
            cacheLimit = json.optInt("cacheLimit", cacheLimit);
            cacheTimeoutSeconds = json.optInt("cacheTimeoutSeconds", cacheTimeoutSeconds);
            networkPolicy = json.optInt("networkPolicy", networkPolicy);
            maxSizeMb = json.optInt("maxSizeMb", maxSizeMb);
            refreshInterval = json.optInt("refreshInterval", refreshInterval);
            refreshMinutes = json.optInt("refreshMinutes", refreshMinutes);
            reportEnabled = json.optBoolean("reportEnabled", reportEnabled);
            active = json.optBoolean("active", active);
            JSONObject slotsJson = json.optJSONObject("slots");
            if (slotsJson != null) {
                for (java.util.Iterator<String> it = slotsJson.keys(); it.hasNext(); ) {
                    String key = it.next();
                    slots.put(key, SlotConfig.parse(slotsJson.optJSONObject(key)));
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final synchronized SlotConfig getAdConfig(String slot) {
        SlotConfig config = slots.get(slot);
        if (config == null) {
            config = new SlotConfig();
            slots.put(String.valueOf(slot), config);
        }
        return config;
    }

    public final SlotConfig getSlotState(String slot) {
        return getAdConfig(slot);
    }

    public final SlotConfig getSlotInfo(String slot) {
        return getAdConfig(slot);
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isActive(String slot) {
        return getAdConfig(slot).active;
    }

    public final boolean isReportEnabled() {
        return reportEnabled;
    }

    public final boolean isQuiet(int subCode) {
        return getAdConfig(String.valueOf(subCode)).quiet;
    }

    public final int getAutoPlayMode(int subCode) {
        return getAdConfig(String.valueOf(subCode)).autoPlayMode;
    }

    public final int getNetworkPolicy(int subCode) {
        return getAdConfig(String.valueOf(subCode)).networkPolicy;
    }

    public static boolean hasItems(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).mode == 1;
    }

    public static boolean isAutoCloseDisabled(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).autoCloseDisabled;
    }

    public static int getBatchSize(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).videoSeconds;
    }

    public static int getDelay(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).closeDelay;
    }

    public static int getPriority(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).skipDelay;
    }

    public static int getTimeout(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).timeout;
    }

    public static int getFrequency(String slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(slot).frequency;
    }

    public static boolean isIdEnabled(int slot) {
        return AppRuntime.getTaskScheduler().getAdConfig(String.valueOf(slot)).idEnabled;
    }

    public static int getDefaultCountdown(boolean reward) {
        return reward ? 30 : 5;
    }
}
