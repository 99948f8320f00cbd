package com.renratec.download;

public final class RequestInfo implements DownloadInfo {
    private String description;
    private String versionName;
    private boolean secure;
    private boolean debug;
    private String host, path, query, fragment;
    private String region, userAgent, referer, language, deviceId;
    private Object payload;
    private boolean verbose;
    private boolean cacheEnabled;
    private String tag;

    public RequestInfo() {}

    private RequestInfo(Builder builder) {
        this.versionName = builder.versionName;
        this.secure = builder.secure;
        this.host = builder.host;
        this.path = builder.path;
        this.query = builder.query;
        this.fragment = builder.fragment;
        this.userAgent = builder.userAgent;
        this.referer = builder.referer;
        this.language = builder.language;
        this.region = builder.region;
        this.deviceId = builder.deviceId;
        this.payload = builder.payload;
        this.debug = builder.debug;
        this.verbose = builder.verbose;
        this.cacheEnabled = builder.cacheEnabled;
        this.tag = builder.tag;
        this.description = builder.description;
    }

    public static final class Builder {
        String versionName, host, path, query, fragment;
        String userAgent, referer, language, region, deviceId;
        Object payload;
        boolean secure, debug, verbose, cacheEnabled;
        String tag, description;

        public RequestInfo build() {
            return new RequestInfo(this);
        }
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getPackageName() {
        return host;
    }

    @Override
    public String getMimeType() {
        return path;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getIconUrl() {
        return query;
    }

    @Override
    public String getTitle() {
        return fragment;
    }

    @Override
    public String getId() {
        return description;
    }

    @Override
    public String getSource() {
        return userAgent;
    }

    @Override
    public String getFileName() {
        return region;
    }

    @Override
    public boolean isCompleted() {
        return secure;
    }

    @Override
    public boolean isPaused() {
        return debug;
    }

    @Override
    public Object getExtra() {
        return payload;
    }

    @Override
    public int getStatus() {
        return 0;
    }
}
