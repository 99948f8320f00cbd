package com.renratec.download;

/** Receives the download side's events (set through ConfigSetter). */
public interface EventSink {
}
