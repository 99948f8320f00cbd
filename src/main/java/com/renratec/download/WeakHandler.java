package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
    WeakReference<MessageListener> mCallback;

    public interface MessageListener {
        void handleMessage(Message message);
    }

    public WeakHandler(Looper looper, MessageListener messageListener) {
        super(looper);
        this.mCallback = new WeakReference<>(messageListener);
    }

    @Override
    public final void handleMessage(Message message) {
        MessageListener messageListener = this.mCallback.get();
        if (messageListener != null && message != null) {
            messageListener.handleMessage(message);
        }
    }
}
