package com.renratec.download;

import java.util.List;

class NoopReporter implements ResultListener {
    private static volatile NoopReporter instance;

    private NoopReporter() {
    }

    public static NoopReporter getInstance() {
        if (instance == null) {
            synchronized (NoopReporter.class) {
                if (instance == null) {
                    instance = new NoopReporter();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onResult(String message, List<String> vids, boolean fromLocal) {
    }

    @Override
    public final void onError(String message) {
    }
}
