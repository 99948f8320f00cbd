package com.renratec.download;

/** An ad's download listener on the caller's side of EventBroadcaster: hands each event on to its EventLogger3 until closed. */
public final class ClientStub extends EventListener.Stub {
    private EventLogger3 listener;

    public ClientStub(EventLogger3 listener) {
        this.listener = listener;
    }

    public final void close() {
        this.listener = null;
    }

    @Override
    public final void onStart() {
        if (listener != null) {
            listener.flush();
        }
    }

    @Override
    public final void onProgress(long total, long current, String fileName, String appName) {
        if (listener != null) {
            listener.logInfo(total, current, fileName, appName);
        }
    }

    @Override
    public final void onPause(long total, long current, String fileName, String appName) {
        if (listener != null) {
            listener.logWarning(total, current, fileName, appName);
        }
    }

    @Override
    public final void onResume(long total, long current, String fileName, String appName) {
        if (listener != null) {
            listener.logError(total, current, fileName, appName);
        }
    }

    @Override
    public final void onMessage(long total, String fileName, String appName) {
        if (listener != null) {
            listener.logEvent(total, fileName, appName);
        }
    }

    @Override
    public final void onResult(String fileName, String appName) {
        if (listener != null) {
            listener.logMessage(fileName, appName);
        }
    }
}
