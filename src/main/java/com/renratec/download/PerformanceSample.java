package com.renratec.download;

/** An ad page's render result as its JS bridge reports it: success, CPU use, frame rates and times, code and message. */
public final class PerformanceSample {
    public boolean success;
    public double cpuUsage;
    public double memUsage;
    public double fps;
    public double jankRate;
    public double startupMs;
    public double renderMs;
    public String label;
    public int count;
}
