package com.renratec.download;

/** Hears of each reported throwable. */
public interface ThrowableHandler {
    void handle(Throwable throwable);
}
