package com.renratec.download;

/**
 * How an ad request is sent: its priority and the version of the request format.
 */
public final class ReportBatch {
    public int priority;
    public int version;
}
