/*
 * Queues Request objects for one cache dispatcher thread and four network dispatcher threads that
 * share a cache, a network executor and a response delivery. add stamps each request, records it
 * in currentRequests and places it on the cache or network queue. start must run for the
 * dispatchers to exist, and calling it again replaces them.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class  RequestQueue {
    //当前正在请求的集合
    public final Set<Request<?>> currentRequests;
    //缓存调度器
    private RequestDispatcher cacheDispatcher;
    //缓存队列
    private final PriorityBlockingQueue<Request<?>> cacheQueue;
    //请求队列
    private final PriorityBlockingQueue<Request<?>> networkQueue;
    //请求序号
    private final AtomicInteger sequenceGenerator;
    private final ResponseCache cache;
    private final RequestExecutor network;
    private final RequestDispatcher2[] networkDispatchers;
    private final ResponseDelivery delivery;
    public final List<Object> finishedListeners;
    private final List<Object> eventListeners;

    private RequestQueue(ResponseCache cache, RequestExecutor network) {
        // This path builds the delivery over a Handler on the main looper.
        this(cache,network,new ExecutorResponseDelivery(new Handler(Looper.getMainLooper())));
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public RequestQueue(ResponseCache cache, RequestExecutor network, byte ignored) {
        this(cache, network);
    }

    private RequestQueue(ResponseCache cache, RequestExecutor network, ResponseDelivery delivery) {
        this.sequenceGenerator = new AtomicInteger();
        this.currentRequests = new HashSet<Request<?>>();
        this.cacheQueue = new PriorityBlockingQueue<Request<?>>();
        this.networkQueue = new PriorityBlockingQueue<Request<?>>();
        this.finishedListeners = new ArrayList<Object>();
        this.eventListeners = new ArrayList<Object>();
        this.cache = cache;
        this.network = network;
        // The array is sized 4 here, which fixes the number of network dispatchers start creates.
        this.networkDispatchers = new RequestDispatcher2[4];
        this.delivery = delivery;
    }


    public final <T> Request<T> add(Request<T> request) {
        // When AdSdk has app info, a non-empty ؠ value is passed through transform and replaced
        // only if the result is non-empty, so an empty result keeps the old value.
        if (request != null && !TextUtils.isEmpty(request.ؠ)) {
            String originUrl =  request.ؠ;

            if (AdSdk.getAppInfo() != null) {
                String s = AdSdk.getAppInfo().transform(originUrl);
                if (!TextUtils.isEmpty(s)) {
                    request.ؠ = s;
                }
            }
        }

        request.ދ = SystemClock.elapsedRealtime();
        request.ޅ = this;
        // currentRequests is a plain HashSet, so it is locked on itself while adding.
        synchronized(this.currentRequests) {
            this.currentRequests.add(request);
        }

        // incrementAndGet gives 1 to the first request, 2 to the next and so on, even across
        // threads.
        request.ބ = this.sequenceGenerator.incrementAndGet();
        request.֏(StringDecoder.decode(""));
        flushListeners();
        (request.ކ ? this.cacheQueue : this.networkQueue).add(request);
        return request;
    }

    public final void flushListeners() {
        synchronized(this.eventListeners) {
            for (Object listener : this.eventListeners) {

            }

        }
    }

    public final void start() {
        // Before new threads start, the old cache dispatcher is quit, and each existing network
        // dispatcher has running set and is interrupted.
        if (this.cacheDispatcher != null) {
            this.cacheDispatcher.quit();
        }

        RequestDispatcher2[] dispatchers = this.networkDispatchers;
        int count = dispatchers.length;

        int i;
        for(i = 0; i < count; ++i) {
            RequestDispatcher2 dispatcher = dispatchers[i];
            if (dispatcher != null) {
                dispatcher.running = true;
                dispatcher.interrupt();
            }
        }

        this.cacheDispatcher = new RequestDispatcher(this.cacheQueue, this.networkQueue, this.cache, this.delivery);
        this.cacheDispatcher.start();

        for(i = 0; i < this.networkDispatchers.length; ++i) {
            RequestDispatcher2 networkDispatcher = new RequestDispatcher2(this.networkQueue, this.network, this.cache, this.delivery);
            this.networkDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }

    }

}
