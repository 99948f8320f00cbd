package com.renratec.download;

import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.concurrent.BlockingQueue;

final class RequestDispatcher2 extends Thread {
    private final BlockingQueue<Request<?>> queue;
    private final RequestExecutor network;
    private final ResponseCache cache;
    private final ResponseDelivery delivery;
    volatile boolean running = false;

    public RequestDispatcher2(BlockingQueue<Request<?>> queue, RequestExecutor network, ResponseCache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request<?> request;
            long startTime = 0;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (running) {
                    Thread.currentThread().interrupt();
                    return;
                } else {
                    DebugLogger.logWarn(StringDecoder.decode(""));
                }
                continue;
            }
            startTime = SystemClock.elapsedRealtime();
            request.ބ();
            try {
                request.֏(StringDecoder.decode(""));
                if (request.ކ()) {
                    request.ؠ(StringDecoder.decode(""));
                    request.ދ();
                    continue;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    TrafficStats.setThreadStatsTag(request.ށ);
                }
                HttpResponse httpResponse = network.execute(request);
                request.ތ = httpResponse.timestamp;
                request.֏(StringDecoder.decode(""));
                if (httpResponse.fromCache && request.ފ()) {
                    request.ؠ(StringDecoder.decode(""));
                    request.ދ();
                    continue;
                }
                NetResponse response = request.֏(httpResponse);
                request.ތ = httpResponse.timestamp;
                request.֏(StringDecoder.decode(""));
                if (request.ކ && response.cacheEntry != null) {
                    cache.put(request.ޅ(), response.cacheEntry);
                    request.֏(StringDecoder.decode(""));
                }
                request.މ();
                delivery.postResponse(request, response);
                Request.u58f listener;
                synchronized (request.ނ) {
                    listener = request.ސ;
                }
                if (listener != null) {
                    listener.֏(request, response);
                }
            } catch (VAdError vAdError) {
                vAdError.a = SystemClock.elapsedRealtime() - startTime;
                delivery.postError(request, Request.֏(vAdError));
                request.ދ();
            } catch (Exception e) {
                DebugLogger.logError(StringDecoder.decode(""), e.toString());
                VAdError vAdError = new VAdError(e);
                vAdError.a = SystemClock.elapsedRealtime() - startTime;
                delivery.postError(request, vAdError);
                request.ދ();
            } catch (Throwable t) {
                DebugLogger.logError(StringDecoder.decode(""), t.toString());
                VAdError vAdError = new VAdError(t);
                vAdError.a = SystemClock.elapsedRealtime() - startTime;
                delivery.postError(request, vAdError);
                request.ދ();
            } finally {
                request.ބ();
            }
        }
    }
}
