package com.renratec.download;

public interface Schedulable {

    void show();

    boolean isReady();
}
