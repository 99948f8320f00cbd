/*
 * Holds five app identity strings copied from an AppInfoBuilder, whose build() passes the builder
 * itself to the constructor.
 */
package com.renratec.download;

@SuppressWarnings("all")
public final class AppInfo {
    public String sdkKey;
    public String appName;
    public String channel;
    public String version = "";
    public String buildId;
    public AppInfo(AppInfoBuilder paramData) {
        this.appName = paramData.appName;
        // The builder's version replaces the "" default, so a builder with no version set yields
        // null here.
        this.version = paramData.version;
        this.channel = paramData.channel;
        this.buildId = paramData.buildId;
        this.sdkKey = paramData.sdkKey;
    }


    public static final class AppInfoBuilder {
        public String sdkKey;
        public String appName;
        String channel;
        public String version;
        public String buildId;

        public final AppInfo build() {
            return new AppInfo(this);
        }
    }

}
