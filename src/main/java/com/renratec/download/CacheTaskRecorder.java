package com.renratec.download;

/**
 * The report dispatcher of a second process: it hands each report to the main process.
 */
public final class CacheTaskRecorder implements TaskCallback {
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(JsonSource jsonSource) {
        if (jsonSource != null) {
            ConfigProvider.applyPayload(jsonSource.toJson(), true);
        }
    }

    @Override
    public final void onSuccess(JsonSource jsonSource) {
        if (jsonSource != null) {
            ConfigProvider.applyPayload(jsonSource.toJson(), false);
        }
    }
}
