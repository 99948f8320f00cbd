package com.renratec.download;

public final class LogConfig {
    public int maxAge;
    public int offset;
    public int level;
    public int retries;
    public int scale;
    public int type;

    public LogConfig() {
        this.type = 0;
        this.level = 1;
        this.offset = 0;
        this.retries = 0;
        this.maxAge = -1;
        this.scale = 1;
    }
}
