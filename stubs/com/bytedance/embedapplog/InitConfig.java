package com.bytedance.embedapplog;

/**
 * Stand-in for the event SDK's start settings: the app id and channel that the host gives, and
 * whether this process is the main one (0 not known yet, 1 main, 2 other). The other fields stay
 * unset unless the host sets them.
 */
public class InitConfig {
    private final String aid;
    private final String channel;
    private String abClient;
    private String abGroup;
    private String abFeature;
    private String abVersion;
    private String releaseBuild;
    private String region;
    private String language;
    private String aliyunUdid;
    private String googleAid;
    private boolean playEnable;
    private int process = 0;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAbClient() {
        return abClient;
    }

    public String getAbGroup() {
        return abGroup;
    }

    public String getAbFeature() {
        return abFeature;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public String getReleaseBuild() {
        return releaseBuild;
    }

    public String getRegion() {
        return region;
    }

    public String getLanguage() {
        return language;
    }

    public String getAliyunUdid() {
        return aliyunUdid;
    }

    public String getGoogleAid() {
        return googleAid;
    }

    /** Whether the SDK reports how long the app was played in each session. */
    public boolean isPlayEnable() {
        return playEnable;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(boolean mainProcess) {
        this.process = mainProcess ? 1 : 2;
    }
}
