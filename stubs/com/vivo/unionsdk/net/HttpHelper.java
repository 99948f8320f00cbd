package com.vivo.unionsdk.net;

import com.vivo.unionsdk.http.HttpListener;
import com.vivo.unionsdk.http.HttpRequestTask;
import com.vivo.unionsdk.http.ResponseParser;

import java.util.HashMap;

/**
 * Stand-in for the union SDK's request sender: runs the app's HttpRequestTask.
 */
public final class HttpHelper {
    public static void sendRequest(String url, HashMap params, HttpListener listener, ResponseParser parser) {
        new HttpRequestTask(params, url, listener, parser).execute();
    }
}
