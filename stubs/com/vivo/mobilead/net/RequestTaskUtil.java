package com.vivo.mobilead.net;

import com.vivo.mobilead.model.StrategyModel;

/**
 * Stand-in for the vivo SDK's requests to its server. No server is there: the strategy
 * request answers a strategy that names no other ad network.
 */
public final class RequestTaskUtil {
    public interface ADStrategyListener {
        void onFail(int code, String msg);

        void onGet(StrategyModel strategyModel);
    }

    public static final class StrategyRequest implements Runnable {
        private final ADStrategyListener listener;

        public StrategyRequest(String appId, ADStrategyListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onGet(new StrategyModel());
        }
    }
}
