package com.vivo.bridge;

/**
 * The page side of the bridge: takes the page's messages, sends results back to it and finds
 * the actions it names.
 */
public interface JsCallback {
    void handleMessage(String message);

    void flush();

    void onCallback(String functionName, String error, String result);

    BridgeAction findAction(String name);
}
