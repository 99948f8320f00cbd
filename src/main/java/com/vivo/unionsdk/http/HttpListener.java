package com.vivo.unionsdk.http;

/**
 * Hears the outcome of an HttpRequestTask: a ParsedResponse, or a RequestError.
 */
public interface HttpListener {
    void onResponse(Object response);
}
