package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;

/**
 * Callbacks for network requests.
 *
 */
@SuppressWarnings("rawtypes")
public interface ResponseListener {

    void onResponse(Request request, NetResponse response);
    void onError(Request request, Exception error);

}
