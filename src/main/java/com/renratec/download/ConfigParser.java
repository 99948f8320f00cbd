package com.renratec.download;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an ad (the ad model {@link EventInfo}) from the JSON that {@link EventInfo#toJson()} writes
 * and the server sends, under the same keys; the app's extra, which toJson leaves out, under a key of its own.
 */
public final class ConfigParser {

    private static Creative parseCreative(JSONObject json) {
        if (json == null) {
            return null;
        }
        Creative creative = new Creative();
        creative.url = json.optString(StringDecoder.decode(""));
        creative.height = json.optInt(StringDecoder.decode(""));
        creative.width = json.optInt(StringDecoder.decode(""));
        return creative;
    }

    public static EventInfo parseEvent(JSONObject json) {
        if (json == null) {
            return null;
        }
        EventInfo info = new EventInfo();
        info.sessionMode = json.optInt(StringDecoder.decode(""));
        info.referrer = json.optString(StringDecoder.decode(""));
        info.label = json.optString(StringDecoder.decode(""), info.label);
        info.content = json.optString(StringDecoder.decode(""));
        info.targetUrl = json.optBoolean(StringDecoder.decode(""));
        info.stage = json.optInt(StringDecoder.decode(""));
        info.dismissCount = json.optInt(StringDecoder.decode(""), info.dismissCount);
        info.completed = json.optBoolean(StringDecoder.decode(""));
        info.mode = json.optInt(StringDecoder.decode(""));
        info.showCtaAfter = json.optString(StringDecoder.decode(""));
        info.autoCloseDelay = json.optInt(StringDecoder.decode(""));
        info.swipeToClose = json.optInt(StringDecoder.decode(""));
        info.expandedCreative = parseCreative(json.optJSONObject(StringDecoder.decode("")));
        info.collapsedCreative = parseCreative(json.optJSONObject(StringDecoder.decode("")));
        info.expandParams = json.optJSONObject(StringDecoder.decode(""));
        JSONArray creatives = json.optJSONArray(StringDecoder.decode(""));
        for (int i = 0; creatives != null && i < creatives.length(); i++) {
            Creative creative = parseCreative(creatives.optJSONObject(i));
            if (creative != null) {
                info.addCreative(creative);
            }
        }
        JSONArray backupUrls = json.optJSONArray(StringDecoder.decode(""));
        for (int i = 0; backupUrls != null && i < backupUrls.length(); i++) {
            info.backupUrls.add(backupUrls.optString(i));
        }
        JSONArray thirdPartyUrls = json.optJSONArray(StringDecoder.decode(""));
        for (int i = 0; thirdPartyUrls != null && i < thirdPartyUrls.length(); i++) {
            info.thirdPartyUrls.add(thirdPartyUrls.optString(i));
        }
        info.cacheConfig = json.optString(StringDecoder.decode(""));
        info.source = json.optString(StringDecoder.decode(""));
        info.sessionId = json.optString(StringDecoder.decode(""));
        info.key = json.optString(StringDecoder.decode(""));
        info.actionType = json.optInt(StringDecoder.decode(""));
        info.index = json.optInt(StringDecoder.decode(""));
        info.landingPage = json.optString(StringDecoder.decode(""));
        info.verificationUrl = json.optInt(StringDecoder.decode(""), info.verificationUrl);
        info.omSdkData = json.optInt(StringDecoder.decode(""));
        info.deepLinkUrl = json.optInt(StringDecoder.decode(""));
        JSONObject record = json.optJSONObject(StringDecoder.decode(""));
        if (record != null) {
            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.name = record.optString(StringDecoder.decode(""));
            downloadRecord.savePath = record.optString(StringDecoder.decode(""));
            downloadRecord.url = record.optString(StringDecoder.decode(""));
            downloadRecord.state = record.optInt(StringDecoder.decode(""));
            downloadRecord.progress = record.optInt(StringDecoder.decode(""));
            downloadRecord.mimeType = record.optString(StringDecoder.decode(""));
            downloadRecord.id = record.optInt(StringDecoder.decode(""));
            info.downloadRecord = downloadRecord;
        }
        info.timeout = json.optInt(StringDecoder.decode(""));
        info.maxCacheSize = json.optLong(StringDecoder.decode(""));
        JSONObject app = json.optJSONObject(StringDecoder.decode(""));
        if (app != null) {
            EventInfo.AppInfo appInfo = new EventInfo.AppInfo();
            appInfo.id = app.optString(StringDecoder.decode(""));
            appInfo.appName = app.optString(StringDecoder.decode(""));
            appInfo.bundleId = app.optString(StringDecoder.decode(""));
            appInfo.version = app.optString(StringDecoder.decode(""));
            appInfo.installer = app.optString(StringDecoder.decode(""));
            appInfo.platform = app.optString(StringDecoder.decode(""));
            appInfo.locale = app.optString(StringDecoder.decode(""));
            appInfo.extra = app.optString("extra");
            info.setAppInfo(appInfo);
        }
        info.notes = json.optString(StringDecoder.decode(""));
        return info;
    }

    public static EventInfo parseSettings(JSONObject json) {
        return parseEvent(json);
    }
}
