package com.renratec.download;

import java.util.List;

/**
 * The tracking listener of a second process: the main process sends the tracking urls.
 */
public final class NoopResultListener implements ResultListener {
    @Override
    public final void onResult(String key, List<String> keys, boolean cached) {
    }

    @Override
    public final void onError(String error) {
    }
}
