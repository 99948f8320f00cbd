/*
 * Lazily creates one shared, started HandlerThread and a Handler bound to its looper.
 * Double-checked locking on the class makes concurrent first calls create them only once.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread {
    private static volatile HandlerThread thread;
    private static volatile Handler handler;
    private static volatile Handler backupHandler;

    public static HandlerThread getThread() {
        if (thread == null) {
            synchronized (BackgroundThread.class) {
                if (thread == null) {
                    thread = new HandlerThread(StringDecoder.decode(""));
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return thread;
    }

    public static Handler getHandler() {
        if (handler == null) {
            // Taking the class lock waits out any creation in progress, so handler has been
            // assigned by the time it is read, even when another thread has already set thread but
            // not yet handler.
            synchronized (BackgroundThread.class) {
                getThread();
            }
        }

        return handler;
    }
}
