package com.renratec.download;

import android.os.Handler;

/** A task that DelayedTaskRunner posts on its handler after delayMillis, and that may post itself again. */
public abstract class DelayedTask implements Runnable {
    final Handler handler;
    long delayMillis = 5000L;

    DelayedTask(Handler handler) {
        this.handler = handler;
    }
}
