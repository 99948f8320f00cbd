/*
 * Relays show, click and close events to a PermissionCallback on the main thread: each method
 * logs, then posts a task that calls the callback if one was given. Events therefore reach the
 * callback in the order they were posted, and with a null callback they are only logged.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

@SuppressWarnings("all")
public final class MainThreadCallback extends IRemoteConfigListener.Stub {
    private Handler handler;
    private PermissionDialog.PermissionCallback callback;

    public MainThreadCallback(PermissionDialog.PermissionCallback paramPermissionCallback) {
        // Bound to the main looper whatever thread constructs this object.
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = paramPermissionCallback;
    }

    private void post(Runnable paramRunnable) {
        this.handler.post(paramRunnable);
    }

    @Override
    public final void onShow() {
        // The result of this decode is discarded.
        StringDecoder.decode("");
        DebugLog.logInfo(StringDecoder.decode(""));
        post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null)
                    callback.onShow();
            }
        });
    }

    @Override
    public final void onClick() {
        StringDecoder.decode("");
        DebugLog.logInfo(StringDecoder.decode(""));
        post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null)
                    callback.onClick();
            }
        });
    }

    @Override
    public final void onClose() {
        StringDecoder.decode("");
        DebugLog.logInfo(StringDecoder.decode(""));
        post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null)
                    callback.onClose();
            }
        });
    }
}
