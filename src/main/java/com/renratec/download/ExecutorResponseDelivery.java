package com.renratec.download;

import android.os.Handler;
import android.os.SystemClock;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Delivers responses and errors.
 */
final class ExecutorResponseDelivery implements ResponseDelivery {

    private final Executor mainExecutor;

    private final Executor workerExecutor;

    private ResponseListener listener;

    public ExecutorResponseDelivery(final Handler handler) {
        mainExecutor = new Executor() {
            @Override
            public final void execute(Runnable command) {
                handler.post(command);
            }
        };
        workerExecutor = Executors.newCachedThreadPool();
        listener = RequestMonitor.getInstance();
    }

    private Executor selectExecutor(Request<?> request) {
        if (request == null || request.ލ) {
            return mainExecutor;
        } else {
            return workerExecutor;
        }
    }

    @Override
    public final void postError(Request<?> request, VAdError error) {
        request.֏(StringDecoder.decode(""));
        NetResponse response = NetResponse.error(error);
        selectExecutor(request).execute(new DeliveryRunnable(request, response, null));
        ResponseListener listener = this.listener;
        if (listener != null) {
            listener.onError(request, error);
        }
    }

    @Override
    public final void postResponse(Request<?> request, NetResponse<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public final void postResponse(Request<?> request, NetResponse<?> response, Runnable runnable) {
        request.މ();
        request.֏(StringDecoder.decode(""));

        Executor executor = selectExecutor(request);
        executor.execute(new DeliveryRunnable(request, response, runnable));
        ResponseListener listener = this.listener;
        if (listener != null) {
            listener.onResponse(request, response);
        }
    }

    static final class DeliveryRunnable implements Runnable {
        private final Request request;
        private final NetResponse response;
        private final Runnable callback;

        public DeliveryRunnable(Request request, NetResponse response, Runnable callback) {
            this.request = request;
            this.response = response;
            this.callback = callback;
        }

        @Override
        public final void run() {
            if (request.ކ()) {
                request.ؠ(StringDecoder.decode(""));
                return;
            }

            // Copy data and elapsed time from the request into the response
            response.headers = request.ޏ;
            response.ttl = SystemClock.elapsedRealtime() - request.ދ;
            response.softTtl = request.ތ;

            boolean success = response.isSuccess();
            try {
                if (success) {
                    request.֏(response);
                } else {
                    request.ؠ(response);
                }
            } catch (Throwable ignore) {
            }

            if (response.fromCache) {
                request.֏(StringDecoder.decode(""));
            } else {
                request.ؠ(StringDecoder.decode(""));
            }
            // Run the optional callback once delivery is done
            if (callback != null) {
                try {
                    callback.run();
                } catch (Throwable throwable) {
                }
            }
        }

    }
}
