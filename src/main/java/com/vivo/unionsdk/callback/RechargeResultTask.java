package com.vivo.unionsdk.callback;

import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.UnionController;

class RechargeResultTask implements Runnable {
    final PayAndRechargeCallback parent;
    final boolean success;
    final String payType;

    RechargeResultTask(PayAndRechargeCallback parent, boolean success, String payType) {
        this.parent = parent;
        this.success = success;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (this.success) {
            UnionController.getInstance().notifyPayResult(null, false);
        } else if (StringDecoder.decode("").equals(this.payType)) {
            UnionController.getInstance().notifyPayResult(null, false, false);
        } else {
            UnionController.getInstance().notifyPayResult(null, this.payType, false);
        }
    }
}
