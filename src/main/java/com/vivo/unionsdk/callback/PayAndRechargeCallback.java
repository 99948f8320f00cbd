package com.vivo.unionsdk.callback;

import com.renratec.download.LogUtil;
import com.renratec.download.StringDecoder;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

class PayAndRechargeCallback extends IPayAndRechargeCallBack.Stub {
    final RemoteServiceConnection owner;

    PayAndRechargeCallback(RemoteServiceConnection parent) {
        this.owner = parent;
    }

    @Override
    public void payResult(String transNo, boolean success, String payType, String file, String application) {
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(
                "") + transNo +
                StringDecoder.decode("") + payType);
        owner.handler.post(new PayResultTask(this, transNo, success, payType));
    }

    @Override
    public void rechargeResult(String transNo, boolean success, String payType, String file, String application) {
        LogUtil.debug(StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode(
                        ""))
                        .append(payType).toString());
        owner.handler.post(new RechargeResultTask(this, success, payType));
    }
}
