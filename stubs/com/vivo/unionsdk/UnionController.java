package com.vivo.unionsdk;

import android.util.Log;

import com.vivo.unionsdk.open.OrderResultInfo;

/**
 * Stand-in for the union SDK's controller, which hands the union service's results to the
 * game. The game asks it for nothing (no sign-in, no purchase), so it only logs them.
 */
public final class UnionController {
    private static final String TAG = "UnionController";
    private static final UnionController INSTANCE = new UnionController();

    public static UnionController getInstance() {
        return INSTANCE;
    }

    public void dismissDialog(String kind) {
        Log.d(TAG, "dismiss " + kind);
    }

    public void notifyPayResult(OrderResultInfo info, boolean fromRecharge) {
        Log.d(TAG, "paid " + transNo(info));
    }

    public void notifyPayResult(OrderResultInfo info, boolean cancelled, boolean fromRecharge) {
        Log.d(TAG, "not paid " + transNo(info));
    }

    public void notifyPayResult(OrderResultInfo info, String payType, boolean fromRecharge) {
        Log.d(TAG, "not paid " + transNo(info) + " " + payType);
    }

    public void onServiceLost() {
        Log.d(TAG, "union service lost");
    }

    private static String transNo(OrderResultInfo info) {
        return info == null ? null : info.getTransNo();
    }
}
