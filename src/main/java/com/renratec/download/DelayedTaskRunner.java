package com.renratec.download;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class DelayedTaskRunner {
    private List<DelayedTask> tasks = new ArrayList<DelayedTask>(3);

    private DelayedTaskRunner(Handler handler) {
        this.tasks.add(new RepeatingCheckTask(handler));
    }

    public static DelayedTaskRunner create(Handler handler) {
        return new DelayedTaskRunner(handler);
    }

    public final void start() {
        new StringBuilder().append(StringDecoder.decode("")).append(this.tasks.size());
        DebugLog2.logIfDebug();
        for (DelayedTask task : this.tasks) {
            try {
                if (task.delayMillis > 0) {
                    task.handler.postDelayed(task, task.delayMillis);
                } else {
                    task.handler.post(task);
                }
            } catch (Throwable unused) {
            }
        }
    }
}
