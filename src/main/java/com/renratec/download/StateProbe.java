package com.renratec.download;

public interface StateProbe {
    boolean isStarted();

    boolean isReady();
}
