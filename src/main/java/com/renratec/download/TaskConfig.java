package com.renratec.download;

public final class TaskConfig {
    public String mimeType;
    public int refreshIntervalMillis = 3600000;
    public String savePath;
    public String downloadUrl;
}
