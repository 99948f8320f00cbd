package com.renratec.download;

public final class ReportInfo {
    public long timestamp;
    public String processName;
    public String versionName;
    public String stackTrace;
    public String threadName;
}
