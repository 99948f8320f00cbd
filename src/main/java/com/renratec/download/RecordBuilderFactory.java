package com.renratec.download;

import org.json.JSONObject;

/** 上报记录Builder工厂 负责将EventInfo实例转换为ReportRecord.Builder */
public final class RecordBuilderFactory {

    // 核心入口：从 EventInfo 创建 ReportRecord.Builder
    public static ReportRecord.Builder create(String s, EventInfo eventInfo) {
        if (eventInfo == null) {
            return new ReportRecord.Builder();
        }

        String defaultProcessName = null;
        JSONObject payload = new JSONObject();
        try {
            // 封装事件信息并写入json
            DownloadInfo3 downloadInfo = new DownloadInfo3();
            downloadInfo.key = s;
            downloadInfo.metadata = null;
            downloadInfo.eventInfo = eventInfo;
            payload.put(StringDecoder.decode(""), downloadInfo.toJson());
        } catch (Exception e) {
        }

        ReportRecord.Builder builder = new ReportRecord.Builder();
        builder.createTime = Long.valueOf(eventInfo.sessionId);
        builder.processName = eventInfo.expandedCreative != null ? eventInfo.expandedCreative.url : defaultProcessName;
        builder.fromCache = SdkConfig.getInstance().isAnalyticsEnabled();
        builder.sampled = !SdkConfig.getInstance().isAnalyticsEnabled();

        builder.appVersion = eventInfo.key;
        builder.jsonPayload = payload;
        builder.channel = DownloadPathManager.channel;

        DownloadRecord completeRecord = eventInfo.downloadRecord;
        if (completeRecord != null) {
            builder.sessionId = completeRecord.url;
            builder.deviceId = completeRecord.name;
            builder.appName = completeRecord.savePath;
        }
        if (FeatureFlags2.isLoaded()) {
            builder.active = true;
        }

        // 存在location时附带ReportInfo
        if (null != eventInfo.location) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.timestamp = Long.valueOf(eventInfo.sessionId);
            reportInfo.stackTrace = eventInfo.location.name;
            reportInfo.threadName = eventInfo.content;
            if (eventInfo.location.version != 2 || eventInfo.mode == 5 || eventInfo.mode == 0xF) {
                if (eventInfo.location.version == 1) {
                    reportInfo.versionName = eventInfo.location.path;
                } else {
                    reportInfo.versionName = eventInfo.landingPage;
                }
            }
            builder.userInfo = reportInfo;
        }
        return builder;
    }

}
