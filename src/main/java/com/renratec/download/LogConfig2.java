package com.renratec.download;

/** The engine's log switch, as it was started with it. */
public interface LogConfig2 {
}
