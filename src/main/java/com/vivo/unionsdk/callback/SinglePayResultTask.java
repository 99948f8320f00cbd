package com.vivo.unionsdk.callback;

import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.UnionController;
import com.vivo.unionsdk.open.OrderResultInfo;

class SinglePayResultTask implements Runnable {
    final SinglePayCallback parent;
    final String transNo;
    final boolean success;
    final String payType;

    SinglePayResultTask(SinglePayCallback parent, String transNo, boolean success, String payType) {
        this.parent = parent;
        this.transNo = transNo;
        this.success = success;
        this.payType = payType;
    }

    @Override
    public void run() {
        OrderResultInfo param = new OrderResultInfo.Builder().transNo(transNo).build();
        if (this.success) {
            UnionController.getInstance().notifyPayResult(param, false);
        } else if (StringDecoder.decode("").equals(this.payType)) {
            UnionController.getInstance().notifyPayResult(param, false, false);
        } else {
            UnionController.getInstance().notifyPayResult(param, this.payType, false);
        }
    }
}
