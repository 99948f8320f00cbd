package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

public interface RequestExecutor {
    HttpResponse execute(final Request<?> request) throws VAdError;
}
