package com.renratec.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventInfo {
    public int sessionMode;
    public Creative expandedCreative;
    public Creative collapsedCreative;
    public String referrer;
    public String cacheConfig;
    public String source;
    public String sessionId;
    public String landingPage;
    public DownloadRecord downloadRecord;
    public RequestTag location;
    public int actionType;
    public String content;
    public String key;
    public long maxCacheSize;
    public int timeout;
    public SessionInfo config;
    public boolean targetUrl;
    public boolean visible;
    public LogConfig layout;
    public Map<String, Object> extras;
    public AppInfo appInfo;
    public boolean completed;
    public int mode;
    public String showCtaAfter;
    public FeedbackData feedbackData;
    public int index;
    public String notes;
    public JSONObject expandParams;
    public List<Creative> creatives = new ArrayList<>();
    public List<String> backupUrls = new ArrayList<>();
    public List<String> thirdPartyUrls = new ArrayList<>();
    public String label = StringDecoder.decode("");
    public List<ReportItem> nodes = new ArrayList<>();
    public int stage = 0;
    public int dismissCount = -200;
    public int autoCloseDelay = 0;
    public Req reqParams = new Req();
    public int verificationUrl = 1;
    public int swipeToClose = 0;
    public int omSdkData = 0;
    public int deepLinkUrl = 0;
    /** The end card's style (5: the taller button); the server's answer does not carry it. */
    public int rank;
    public int errorCode;
    /** The request that the ad was served for. */
    public AdSlot sourceInfo;
    /** The download token that the ad's page hands in with its download. */
    public String token;

    private JSONObject reportItemToJson(ReportItem reportItem) {
        if (reportItem == null) {
            return null;
        }
        JSONObject itemJson;
        try {
            if (!reportItem.isValid()) {
                return null;
            }
            itemJson = new JSONObject();
            itemJson.put(StringDecoder.decode(""), reportItem.name);
            itemJson.put(StringDecoder.decode(""), reportItem.value);
            itemJson.put(StringDecoder.decode(""), reportItem.enabled);
            if (reportItem.hasChildren()) {
                JSONArray childArray = new JSONArray();
                for (ReportItem child : reportItem.children) {
                    JSONObject childJson = reportItemToJson(child);
                    if (childJson != null) {
                        childArray.put(childJson);
                    }
                }
                if (childArray.length() > 0) {
                    itemJson.put(StringDecoder.decode(""), childArray);
                }
            }
        } catch (Throwable unused) {
            return null;
        }
        return itemJson;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EventInfo adInfo = (EventInfo) obj;
        if (this.label.equals(adInfo.label) && this.key.equals(adInfo.key)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return (this.label.hashCode() * 31) + this.key.hashCode();
    }

    public final int getRetries() {
        LogConfig logConfig = this.layout;
        if (logConfig == null) {
            return 0;
        }
        return logConfig.retries;
    }

    public final void addCreative(Creative creative) {
        this.creatives.add(creative);
    }

    public final void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        WebViewPool.getInstance().preload();
        AdCacheManager.getInstance().storeAdInfo(this);
    }

    public final void addNode(ReportItem reportItem) {
        this.nodes.add(reportItem);
    }

    public final boolean shouldRetry() {
        SessionInfo sessionInfo = this.config;
        return sessionInfo == null || sessionInfo.retryCount != 1;
    }

    public final boolean isFullscreen() {
        SessionInfo sessionInfo = this.config;
        return sessionInfo != null && sessionInfo.failCount == 1;
    }

    public final boolean isCompletedMode() {
        return this.completed && this.mode == 1;
    }

    public final int getLayoutMinWidth() {
        LogConfig logConfig = this.layout;
        if (logConfig == null) {
            return 1;
        }
        return logConfig.scale;
    }

    public final int getLayoutMaxWidth() {
        LogConfig logConfig = this.layout;
        if (logConfig == null) {
            return 1;
        }
        return logConfig.level;
    }

    public final int getLayoutPadding() {
        LogConfig logConfig = this.layout;
        if (logConfig == null) {
            return 0;
        }
        return logConfig.offset;
    }

    public final boolean hasValidCreatives() {
        if (this.creatives.isEmpty()) {
            return false;
        }
        // Action type 4 needs at least three creatives
        if (this.actionType == 4 && this.creatives.size() < 3) {
            return false;
        }
        Iterator it = this.creatives.iterator();
        while (true) {
            boolean valid = true;
            if (!it.hasNext()) {
                return true;
            }
            Creative creative = (Creative) it.next();
            if (TextUtils.isEmpty(creative.url) || creative.width <= 0 || creative.height <= 0) {
                valid = false;
            }
            if (!valid) {
                return false;
            }
        }
    }

    public final boolean isFirstStage() {
        return this.stage == 1;
    }

    public final JSONObject toJson() {
        JSONObject item;
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), this.sessionMode);
            result.put(StringDecoder.decode(""), this.referrer);
            result.put(StringDecoder.decode(""), this.label);
            result.put(StringDecoder.decode(""), this.content);
            result.put(StringDecoder.decode(""), this.targetUrl);
            result.put(StringDecoder.decode(""), this.stage);
            result.put(StringDecoder.decode(""), this.dismissCount);
            result.put(StringDecoder.decode(""), this.completed);
            result.put(StringDecoder.decode(""), this.mode);
            result.put(StringDecoder.decode(""), this.showCtaAfter);
            result.put(StringDecoder.decode(""), this.autoCloseDelay);
            result.put(StringDecoder.decode(""), this.swipeToClose);

            Creative creative = this.expandedCreative;
            if (!(creative == null || TextUtils.isEmpty(creative.url))) {
                item = new JSONObject();
                item.put(StringDecoder.decode(""), creative.url);
                item.put(StringDecoder.decode(""), creative.height);
                item.put(StringDecoder.decode(""), creative.width);
                result.put(StringDecoder.decode(""), item);
            }
            Creative creative2 = this.collapsedCreative;
            if (!(creative2 == null || TextUtils.isEmpty(creative2.url))) {
                item = new JSONObject();
                item.put(StringDecoder.decode(""), creative2.url);
                item.put(StringDecoder.decode(""), creative2.height);
                item.put(StringDecoder.decode(""), creative2.width);
                result.put(StringDecoder.decode(""), item);
            }
            JSONObject params = this.expandParams;
            if (params != null) {
                result.put(StringDecoder.decode(""), params);
            }
            Req req = this.reqParams;
            if (req != null) {
                item = new JSONObject();
                item.put(StringDecoder.decode(""), req.useHttps);
                item.put(StringDecoder.decode(""), req.debugMode);
                item.put(StringDecoder.decode(""), req.allowCookies);
                item.put(StringDecoder.decode(""), req.enableLogging);
                item.put(StringDecoder.decode(""), req.handleRedirects);
                item.put(StringDecoder.decode(""), req.ignoreSsl);
                result.put(StringDecoder.decode(""), item);
            }
            FeedbackData data = this.feedbackData;
            if (data != null) {
                item = data.toJson();
                result.put(StringDecoder.decode(""), item);
            }
            List<Creative> list = this.creatives;
            if (list != null) {
                JSONArray creativeArray = new JSONArray();
                for (Creative creative3 : list) {
                    item = new JSONObject();
                    item.put(StringDecoder.decode(""), creative3.url);
                    item.put(StringDecoder.decode(""), creative3.height);
                    item.put(StringDecoder.decode(""), creative3.width);
                    creativeArray.put(item);
                }
                result.put(StringDecoder.decode(""), creativeArray);
            }
            List<String> list2 = this.backupUrls;
            if (list2 != null) {
                JSONArray backupArray = new JSONArray();
                for (String url : list2) {
                    backupArray.put(url);
                }
                result.put(StringDecoder.decode(""), backupArray);
            }
            List<String> list3 = this.thirdPartyUrls;
            if (list3 != null) {
                JSONArray thirdPartyArray = new JSONArray();
                for (String url : list3) {
                    thirdPartyArray.put(url);
                }
                result.put(StringDecoder.decode(""), thirdPartyArray);
            }
            result.put(StringDecoder.decode(""), this.cacheConfig);
            result.put(StringDecoder.decode(""), this.source);
            result.put(StringDecoder.decode(""), this.sessionId);
            result.put(StringDecoder.decode(""), this.key);
            result.put(StringDecoder.decode(""), this.actionType);
            result.put(StringDecoder.decode(""), this.completed);
            result.put(StringDecoder.decode(""), this.index);
            result.put(StringDecoder.decode(""), this.landingPage);
            result.put(StringDecoder.decode(""), this.verificationUrl);
            result.put(StringDecoder.decode(""), this.omSdkData);
            result.put(StringDecoder.decode(""), this.deepLinkUrl);
            DownloadRecord downloadRecord = this.downloadRecord;
            if (downloadRecord != null) {
                item = new JSONObject();
                item.put(StringDecoder.decode(""), downloadRecord.name);
                item.put(StringDecoder.decode(""), downloadRecord.savePath);
                item.put(StringDecoder.decode(""), downloadRecord.url);
                item.put(StringDecoder.decode(""), downloadRecord.state);
                item.put(StringDecoder.decode(""), downloadRecord.progress);
                item.put(StringDecoder.decode(""), downloadRecord.mimeType);
                item.put(StringDecoder.decode(""), downloadRecord.id);
                result.put(StringDecoder.decode(""), item);
            }
            RequestTag requestTag = this.location;
            if (requestTag != null) {
                item = new JSONObject();
                item.put(StringDecoder.decode(""), requestTag.name);
                item.put(StringDecoder.decode(""), requestTag.path);
                item.put(StringDecoder.decode(""), requestTag.version);
                result.put(StringDecoder.decode(""), item);
            }
            List<ReportItem> list4 = this.nodes;
            if (list4 != null) {
                JSONArray nodeArray = new JSONArray();
                for (ReportItem reportItem : list4) {
                    JSONObject nodeJson = reportItemToJson(reportItem);
                    if (nodeJson != null) {
                        nodeArray.put(nodeJson);
                    }
                }
                result.put(StringDecoder.decode(""), nodeArray);
            }
            result.put(StringDecoder.decode(""), this.timeout);
            result.put(StringDecoder.decode(""), this.maxCacheSize);
            SessionInfo sessionInfo = this.config;
            if (sessionInfo != null) {
                result.put(StringDecoder.decode(""), sessionInfo.toJson());
            }
            item = new JSONObject();
            item.put(StringDecoder.decode(""), getLayoutMaxWidth());
            item.put(StringDecoder.decode(""), getLayoutPadding());
            item.put(StringDecoder.decode(""), this.layout == null ? 0 : this.layout.type);
            item.put(StringDecoder.decode(""), this.layout == null ? -1 : this.layout.maxAge);
            item.put(StringDecoder.decode(""), getRetries());
            item.put(StringDecoder.decode(""), getLayoutMinWidth());
            result.put(StringDecoder.decode(""), item);
            if (this.extras != null) {
                JSONObject extrasJson = new JSONObject();
                Set<Map.Entry<String, Object>> entrySet = this.extras.entrySet();
                if (!(entrySet == null || entrySet.isEmpty())) {
                    for (Map.Entry<String, Object> entry : entrySet) {
                        extrasJson.put(entry.getKey(), entry.getValue());
                    }
                }
                result.put(StringDecoder.decode(""), extrasJson);
            }
            AppInfo appInfo = this.appInfo;
            if (appInfo != null) {
                JSONObject appJson = new JSONObject();
                appJson.put(StringDecoder.decode(""), appInfo.id);
                appJson.put(StringDecoder.decode(""), appInfo.appName);
                appJson.put(StringDecoder.decode(""), appInfo.bundleId);
                appJson.put(StringDecoder.decode(""), appInfo.version);
                appJson.put(StringDecoder.decode(""), appInfo.installer);
                appJson.put(StringDecoder.decode(""), appInfo.platform);
                appJson.put(StringDecoder.decode(""), appInfo.locale);
                result.put(StringDecoder.decode(""), appJson);
            }
            result.put(StringDecoder.decode(""), this.notes);
        } catch (Exception unused) {
        }
        return result;
    }

    public static final class AppInfo {
        public String id;
        public String appName;
        public String bundleId;
        public String version;
        public String installer;
        public String platform;
        public String locale;
        public String extra;
    }
}
