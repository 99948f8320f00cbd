package com.vivo.unionsdk.callback;

import com.renratec.download.LogUtil;
import com.renratec.download.StringDecoder;
import com.vivo.plugin.aidl.ISinglePayCallBack;

class SinglePayCallback extends ISinglePayCallBack.Stub {
    final RemoteServiceConnection owner;

    SinglePayCallback(RemoteServiceConnection parent) {
        this.owner = parent;
    }

    @Override
    public void payResult(String transNo, boolean success, String payType, String file, String application) {
        StringBuilder message = new StringBuilder();
        LogUtil.debug(StringDecoder.decode(""), message.append(StringDecoder.decode(
                "")).append(transNo).append(
                StringDecoder.decode("")).append(payType).toString());
        owner.handler.post(new SinglePayResultTask(this, transNo, success, payType));
    }
}
