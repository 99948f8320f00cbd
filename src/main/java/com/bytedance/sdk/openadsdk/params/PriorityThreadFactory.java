package com.bytedance.sdk.openadsdk.params;

import android.os.Process;

import com.renratec.download.AdInitializer;
import com.renratec.download.StringDecoder;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {
    PriorityThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r) {
            @Override
            public final void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
                super.run();
            }
        };
        String name = StringDecoder.decode("") + t.getId();
        t.setName(name);
        t.setDaemon(true);
        if (AdInitializer.debugBuild) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            StringBuilder sb = new StringBuilder(msg);
            sb.append(t.getName());
        }
        return t;
    }
}
