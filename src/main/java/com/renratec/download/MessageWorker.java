package com.renratec.download;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

public class MessageWorker<T extends ValueProvider> {
    private BatchUploadThread<T> thread;
    private Handler handler;
    private AtomicBoolean started;

    MessageWorker() {
    }

    public static class EmptyWorker extends MessageWorker {
        private static volatile EmptyWorker instance;

        EmptyWorker() {
        }

        public static EmptyWorker getInstance() {
            if (instance == null) {
                synchronized (EmptyWorker.class) {
                    if (instance == null) {
                        instance = new EmptyWorker();
                    }
                }
            }
            return instance;
        }

        @Override
        public final synchronized void start() {

        }

        @Override
        public final void send(ValueProvider o) {

        }

        @Override
        public final void stop() {

        }
    }

    public static class SilentWorker extends MessageWorker {
        private static volatile SilentWorker instance;

        SilentWorker() {
        }

        public static SilentWorker getInstance() {
            if (instance == null) {
                synchronized (SilentWorker.class) {
                    if (instance == null) {
                        instance = new SilentWorker();
                    }
                }
            }
            return instance;
        }

        @Override
        public final synchronized void start() {

        }

        @Override
        public final void send(ValueProvider o) {

        }

        @Override
        public final void stop() {

        }
    }

    public MessageWorker(ItemBuffer<T> buffer, AdLoader2<T> loader, BatchUploadThread.BatchConfig conf, BatchUploadThread.NetworkChecker checker) {
        thread = new BatchUploadThread<>(buffer, loader, conf, checker);
        started = new AtomicBoolean(false);
    }

    public MessageWorker(BatchUploadThread<T> lifecycleThread) {
        this.thread = lifecycleThread;
        started = new AtomicBoolean(false);
    }

    public synchronized void start() {
        // Already started, or the thread is already running
        if (started != null && started.get() || thread.getLooper() != null) {
            return;
        }

        if (started != null && !started.get()) {
            thread.start();
            handler = new Handler(thread.getLooper(), thread);
            Message message = handler.obtainMessage();
            // start signal for the worker thread
            message.what = 5;
            handler.sendMessage(message);
            started.set(true);
        }
    }

    public void send(T provider) {
        if (!started.get()) return;
        Message message = handler.obtainMessage();
        // message carrying a value for the worker thread
        message.what = 1;
        message.obj = provider;
        handler.sendMessage(message);
    }

    public void stop() {
        started.set(false);
        thread.quit();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
