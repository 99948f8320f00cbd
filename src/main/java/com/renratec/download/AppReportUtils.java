package com.renratec.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Helpers of the ad reports: the fields that an ad's key (its JSON extra, as the server sent it)
 * carries, the device's memory and language, and the app launches that an ad's
 * click asks for.
 */
public final class AppReportUtils {

    private static JSONObject parseKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return new JSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The report of a material's download: its outcome, how long it took, its code and its error. */
    public static Map<String, Object> buildReportParams(boolean success, EventInfo info, long durationMs, long code, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("success", success ? 1 : 0);
        params.put("duration", durationMs);
        params.put("code", code);
        params.put("message", message);
        return params;
    }

    /** The slot code that the ad was served for; 0 when its key names none. */
    public static int getSubCode(String key) {
        JSONObject json = parseKey(key);
        return json == null ? 0 : json.optInt("slotCode", 0);
    }

    /** The ad's kind (reward video 7, full-screen video 8, ...); 0 when its key names none. */
    public static int getTypeCode(String key) {
        JSONObject json = parseKey(key);
        return json == null ? 0 : json.optInt("adKind", 0);
    }

    /** The material folder's key: the slot code, as the cache's readers look the folder up. */
    public static int getTypeKey(String key) {
        return getSubCode(key);
    }

    /** The request id that served the ad. */
    public static String getMessage(String key) {
        JSONObject json = parseKey(key);
        return json == null ? "" : json.optString("requestId", "");
    }

    /** When the ad was served, in seconds. */
    public static double getRatio(String key) {
        JSONObject json = parseKey(key);
        return json == null ? 0 : json.optDouble("servedAt", 0);
    }

    /** The report's label of an ad: the name of the app that it downloads, else its title. */
    public static String getSourceLabel(EventInfo info) {
        if (info == null) {
            return "";
        }
        if (info.downloadRecord != null && !TextUtils.isEmpty(info.downloadRecord.name)) {
            return info.downloadRecord.name;
        }
        return info.content == null ? "" : info.content;
    }

    /** An express ad on screen: its third-party show addresses are called (as the show event's are). */
    public static void reportShow(EventInfo info, View view) {
        String deviceId = DeviceIds.getDeviceId(view.getContext());
        if (info != null && !TextUtils.isEmpty(deviceId)) {
            AppRuntime.getNetworkManager().onResult(deviceId, info.thirdPartyUrls, true);
        }
    }

    /** The values of a report as text. */
    public static Map<String, Object> buildParams(Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName) && CommonUtils.isPackageInstalled(context, packageName);
    }

    public static Intent buildLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Opens the installed app; false when it is not installed. */
    public static boolean openPackage(Context context, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            return false;
        }
        Intent intent = buildLaunchIntent(context, packageName);
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Opens a deep link; false when no app handles it. */
    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!canHandleIntent(context, intent)) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static int getMaxMemoryMb() {
        return (int) (Runtime.getRuntime().maxMemory() / 1048576L);
    }

    public static int getTotalMemoryMb() {
        return (int) (Runtime.getRuntime().totalMemory() / 1048576L);
    }

    public static int getFreeMemoryMb() {
        return (int) (Runtime.getRuntime().freeMemory() / 1048576L);
    }

    /** The device's memory, in kB, as text (the video view compares it with 1572864, 1.5 GB). */
    public static String getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return String.valueOf(info.totalMem / 1024);
    }

    public static String getVersionName() {
        Context context = AppRuntime.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.getLanguage();
    }

    /** Whether the text holds a Chinese character. */
    public static boolean isChineseText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }

    /**
     * A deep link's report waits while the app is still in the foreground: once another app has
     * come up in its place, the link is taken to have opened it.
     */
    public static boolean shouldDelayReport() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The ad's log extra (its key) that the JS bridge's reports carry. */
    public static String getSecondaryUrl(EventInfo info) {
        return info == null ? null : info.key;
    }

    /** An ad of the draw-video kind (6), which shows its end cover. */
    public static boolean hasEndCover(EventInfo info) {
        return info != null && getTypeCode(info.key) == 6;
    }

    /** An ad of the reward video kind (7). */
    public static boolean usesSecondarySource(EventInfo info) {
        return info != null && getTypeCode(info.key) == 7;
    }

    /** An ad of the feed kind (5). */
    public static boolean usesTertiarySource(EventInfo info) {
        return info != null && getTypeCode(info.key) == 5;
    }

    /** An ad that opens a page (3) or downloads an app (4): its video ends on the ad's card. */
    public static boolean isTypeThreeOrFour(EventInfo info) {
        return info != null && (info.actionType == 3 || info.actionType == 4);
    }

    /** The report tag of an ad kind: one of the tags that the ads' own code names (hidden) and AdController hands back to buildKey. */
    public static String getTag(int kind) {
        return StringDecoder.decode("") + kind;
    }

    /** The report tag of the ad's kind. */
    public static String getReportTag(EventInfo info) {
        return getTag(info == null ? 0 : getTypeCode(info.key));
    }

    /** An ad's click, once handled and reported; the click asks for nothing more here. */
    public static void onAdClicked(EventInfo info) {
    }

    /** A video's play report: how long it took to start and how long it has played. */
    public static Map<String, Object> getPlayParams(long prepareMs, EventInfo info, MediaPlayerWrapper player) {
        Map<String, Object> params = new HashMap<>();
        params.put("prepareMs", prepareMs);
        params.put("playedMs", player == null ? 0L : player.elapsedMs);
        params.put("videoKey", info == null || info.config == null ? null : info.config.videoKey);
        return params;
    }

    /** A video's stats report: how far it is buffered and how long it has played. */
    public static Map<String, Object> getStatsParams(EventInfo info, long bufferedMs, MediaPlayerWrapper player) {
        Map<String, Object> params = new HashMap<>();
        params.put("bufferedMs", bufferedMs);
        params.put("playedMs", player == null ? 0L : player.elapsedMs);
        params.put("videoKey", info == null || info.config == null ? null : info.config.videoKey);
        return params;
    }

    /** An ad's deep link handed to the app that it opens: the launch is reported for the tag. */
    public static void reportLaunch(EventInfo info, String tag) {
        EventReporter3.sendDefault(AppRuntime.getContext(), info, tag, "launch");
    }

    /** The ad kind whose report tag is the tag (getTag's other way round); -1 when none is. */
    public static int buildKey(String tag) {
        for (int kind = 0; kind < 10; kind++) {
            if (getTag(kind).equals(tag)) {
                return kind;
            }
        }
        return -1;
    }

    /** The values that a video ad's report carries: the ad's kind and the player's position. */
    public static Map<String, Object> buildReportParams(EventInfo info, NativeVideoAdView view, MediaPlayerWrapper player) {
        Map<String, Object> params = new HashMap<>();
        if (info != null) {
            params.put("adKind", getTypeCode(info.key));
        }
        if (player != null) {
            params.put("position", player.getCurrentPosition());
            params.put("bufferedPosition", player.bufferedPosition);
        }
        return params;
    }

    /** The playback's state: its length, how far it went and whether its sound was off. */
    public static JSONObject buildPlaybackParams(VideoPlayer player, boolean muted) {
        JSONObject json = new JSONObject();
        try {
            if (player != null) {
                json.put("duration", player.getDuration());
                json.put("position", player.getCurrentPosition());
                json.put("maxProgress", player.getMaxProgressPercent());
            }
            json.put("muted", muted);
        } catch (Exception e) {
        }
        return json;
    }
}
