package com.renratec.download;

/** Says whether a throwable is reported. */
public interface CrashFilter {
    boolean filter(Throwable throwable);
}
