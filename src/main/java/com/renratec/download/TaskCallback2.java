package com.renratec.download;

public interface TaskCallback2 {
    void onDone();

    void onError(String str);
}
