package com.renratec.download;

public interface Callbacks {
    interface Callback {
    }
}
