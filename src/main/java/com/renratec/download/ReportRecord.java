package com.renratec.download;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报记录实体类
 * 实现TaskInfo接口，字段由Builder填充
 */
public final class ReportRecord implements TaskInfo {
    private UriResolver config;

    private long createTime;

    public long duration;

    private boolean inBackground;

    private boolean fromCache;

    private StringHolder priority;

    private boolean active;

    private int retryCount;

    private boolean reportable;

    private String eventName;

    private String processName;

    private String appName;

    private String traceId;

    private int pid;

    private String sessionId;

    private JSONObject extraJson;

    private String appVersion;

    private String channel;

    private JSONObject jsonPayload;

    private List<String> tags;

    private String deviceId;

    private Map<String, String> customParams;

    private String abVersion;

    private ReportInfo userInfo;

    private String networkType;

    private boolean encrypted;

    private List<String> filePaths;

    private boolean sampled;

    private boolean enabled;


    private ReportRecord(Builder builder) {
        this.createTime = builder.createTime;
        this.duration = builder.duration;
        this.inBackground = builder.inBackground;
        this.pid = builder.pid;
        this.appVersion = builder.appVersion;
        this.appName = builder.appName;
        this.processName = builder.processName;
        this.userInfo = builder.userInfo;
        this.filePaths = builder.filePaths;
        this.jsonPayload = builder.jsonPayload;
        this.sessionId = builder.sessionId;
        this.tags = builder.tags;
        this.eventName = builder.eventName;
        this.deviceId = builder.deviceId;
        this.networkType = builder.networkType;
        this.customParams = builder.customParams;
        this.encrypted = builder.encrypted;
        this.fromCache = builder.fromCache;
        this.reportable = builder.reportable;
        this.extraJson = builder.extraJson;
        this.enabled = builder.enabled;
        this.channel = builder.channel;
        this.abVersion = builder.abVersion;
        this.active = builder.active;
        this.retryCount = builder.retryCount;
        this.traceId = builder.traceId;
        this.priority = builder.priority;
        this.sampled = builder.sampled;
        this.config = builder.config;
    }

    @Override
    public final String getUrl() {
        return this.sessionId;
    }

    @Override
    public final List<String> getMirrorUrls() {
        return this.tags;
    }

    @Override
    public final String getSavePath() {
        return this.eventName;
    }

    @Override
    public final long getTotalBytes() {
        return this.createTime;
    }

    @Override
    public final long getCurrentBytes() {
        return this.duration;
    }

    @Override
    public final String getMimeType() {
        return this.deviceId;
    }

    @Override
    public final String getEtag() {
        return this.networkType;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.customParams;
    }

    @Override
    public final boolean supportsRange() {
        return this.encrypted;
    }

    @Override
    public final boolean isCompleted() {
        return this.fromCache;
    }

    @Override
    public final boolean isPaused() {
        return this.reportable;
    }

    @Override
    public final String getChecksum() {
        return this.channel;
    }

    @Override
    public final String getFileName() {
        return this.abVersion;
    }

    @Override
    public final JSONObject toJson() {
        return this.extraJson;
    }

    @Override
    public final boolean isSilent() {
        return this.active;
    }

    @Override
    public final int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public final String getPackageName() {
        return this.traceId;
    }

    @Override
    public final boolean isForeground() {
        return this.inBackground;
    }

    @Override
    public final String getTitle() {
        return this.appVersion;
    }

    @Override
    public final String getDescription() {
        return this.appName;
    }

    @Override
    public final ReportInfo getConfig() {
        return this.userInfo;
    }

    @Override
    public final List<String> getSegmentPaths() {
        return this.filePaths;
    }

    @Override
    public final JSONObject toExtraJson() {
        return this.jsonPayload;
    }

    @Override
    public final int getPriority() {
        return this.pid;
    }

    @Override
    public final StringHolder getListener() {
        return this.priority;
    }

    @Override
    public final boolean isNotifyEnabled() {
        return this.sampled;
    }

    @Override
    public final UriResolver getError() {
        return this.config;
    }

    @Override
    public final String getIconUrl() {
        return this.processName;
    }

    @Override
    public final boolean isAutoResume() {
        return this.enabled;
    }

    /**
     * 构建ReportRecord的内部类
     */
    public static final class Builder {
        public String channel;
        public long duration;
        public long createTime;
        public boolean inBackground = true;
        public boolean active;
        public int retryCount;
        public String sessionId;
        public String deviceId;
        public String processName;
        public String appVersion;
        public String appName;
        public String traceId;
        public boolean sampled;

        public JSONObject jsonPayload;
        int pid;
        public ReportInfo userInfo;
        String abVersion;
        String networkType;
        List<String> filePaths;
        StringHolder priority;
        List<String> tags;
        String eventName;
        UriResolver config;
        Map<String, String> customParams;
        boolean encrypted = true;
        public boolean fromCache = true;
        boolean reportable = false;
        JSONObject extraJson;
        boolean enabled = true;

        public final ReportRecord build() {
            return new ReportRecord(this);
        }

    }

}
