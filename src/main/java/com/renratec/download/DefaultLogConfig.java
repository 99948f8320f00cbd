package com.renratec.download;

/** The engine's log switch when it was started with none. */
public final class DefaultLogConfig implements LogConfig2 {
}
