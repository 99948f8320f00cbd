package com.vivo.bridge;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the landing page's bridge messages to the bridge methods of its PageWebViewClient
 * (the message's path names the method, its query the data and the function to answer) and
 * hands the results back to the page's script.
 */
public class PageBridge implements JsCallback {
    private final BridgeConfig webView;
    private final List<String> messages = new ArrayList<>();
    private PageWebViewClient client;

    public PageBridge(BridgeConfig webView) {
        this.webView = webView;
    }

    public void setClient(PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(String message) {
        messages.add(message);
    }

    @Override
    public void flush() {
        List<String> pending = new ArrayList<>(messages);
        messages.clear();
        for (String message : pending) {
            if (client != null) {
                client.invokeBridgeMethod(UriUtils.getPathFromUrl(message), UriUtils.getQueryPrimary(message),
                        UriUtils.getQuerySecondary(message));
            }
        }
    }

    @Override
    public void onCallback(String functionName, String error, String result) {
        if (!TextUtils.isEmpty(functionName)) {
            webView.evaluateJavascript(functionName + "(" + JSONObject.quote(result) + ")", null);
        }
    }

    /** No actions are registered in this app. */
    @Override
    public BridgeAction findAction(String name) {
        return null;
    }
}
