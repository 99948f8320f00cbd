package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakMessageHandler extends Handler {
    private final WeakReference<MessageListener> listener;

    public WeakMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    @Override
    public void handleMessage(Message message) {
        MessageListener l = listener.get();
        if (l != null && message != null) {
            l.handleMessage(message);
        }
    }
}
