/*
 * Contract for executing a network request with extra headers and returning its response.
 */
package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;

import java.io.IOException;
import java.util.Map;

/**
 * 调度网络请求类
 */
public interface HttpStack {
    HttpResponse3 performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException;
}
