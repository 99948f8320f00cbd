package com.renratec.download;

public interface Schedulable {

    void run();

    boolean isReady();
}
