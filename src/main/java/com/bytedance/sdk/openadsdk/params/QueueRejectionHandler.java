package com.bytedance.sdk.openadsdk.params;

import com.renratec.download.AdInitializer;
import com.renratec.download.StringDecoder;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class QueueRejectionHandler implements RejectedExecutionHandler {
    final PreloadManager.PoolAwareQueue<Runnable> queue;

    QueueRejectionHandler(PreloadManager.PoolAwareQueue<Runnable> queue) {
        this.queue = queue;
    }

    @Override
    public final void rejectedExecution(final Runnable r, ThreadPoolExecutor executor) {
        try {
            queue.offerFirst(r);
            if (AdInitializer.debugBuild) {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
