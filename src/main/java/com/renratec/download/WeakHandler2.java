/*
 * Handler that forwards messages to a MessageCallback held only through a WeakReference, so
 * pending messages do not keep the callback alive. Once the callback is collected, messages are
 * dropped.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler2 extends Handler {

    private final WeakReference<MessageCallback> callback;

    public interface MessageCallback {
        void handleMessage(Message message);
    }

    public WeakHandler2(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    /**
     * Uses the calling thread's Looper, so it must be created on a thread that has one.
     */
    public WeakHandler2(MessageCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public final void handleMessage(Message message) {
        MessageCallback target = callback.get();
        // Null messages are ignored, as are all messages after the callback has been collected.
        if (target != null && message != null) {
            target.handleMessage(message);
        }
    }
}
