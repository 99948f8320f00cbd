package com.renratec.download;

import java.util.Map;

/** The network settings of the remote config, as AdConfigParser reads them. */
public final class AdConfig3 {
    public boolean enabledFlag;
    public boolean secondFlag;
    public Map<String, Integer> blockedHosts;
    public Map<String, String> headers;
    public int retryCount;
    public int timeoutMs;
    public int bufferSize;
    public int intervalSec;
    public int maxCount;
    public int minCount;
    public int sampleRate;
    public int priority;
    public String label;

    @Override
    public String toString() {
        return "AdConfig3{enabled=" + enabledFlag + ", second=" + secondFlag + ", blockedHosts=" + blockedHosts
                + ", headers=" + headers + ", retryCount=" + retryCount + ", timeoutMs=" + timeoutMs + "}";
    }
}
