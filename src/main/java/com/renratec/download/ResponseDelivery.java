package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

public interface ResponseDelivery {
    void postError(Request<?> request, VAdError vAdError);

    void postResponse(Request<?> request, NetResponse<?> netResponse);

    void postResponse(Request<?> request, NetResponse<?> netResponse, Runnable runnable);
}
