package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

/** Forwards remote calls to the listener on the main thread. */
public final class MainThreadCallback2 extends RemoteService.Stub {
    private PermissionManager.PermissionCallback listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadCallback2(PermissionManager.PermissionCallback listener) {
        this.listener = listener;
    }

    private void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    @Override
    public final void onGranted() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGranted();
                }
            }
        });
    }

    @Override
    public final void onDenied(final String PermissionType) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDenied(PermissionType);
                }
            }
        });
    }
}
