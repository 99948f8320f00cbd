package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.vivo.bridge.BridgeConfig;
import com.vivo.bridge.ChromeClient;
import com.vivo.bridge.DownloadHandler;
import com.vivo.bridge.PageBridge;
import com.vivo.bridge.PageListener;
import com.vivo.bridge.PageWebViewClient;

/**
 * Stand-in for the vivo SDK's landing page screen: shows the page of a clicked ad in the
 * bridge's WebView (com.vivo.bridge), with its page and chrome clients and its download handler.
 */
public class LandingPageActivity extends Activity implements PageListener {
    public static final String EXTRA_URL = "url";

    private BridgeConfig webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BridgeConfig(this);
        PageBridge bridge = new PageBridge(webView);
        PageWebViewClient client = new PageWebViewClient(this, bridge, webView);
        bridge.setClient(client);
        client.setPageListener(this);
        ChromeClient chrome = new ChromeClient(this);
        chrome.setPageListener(this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chrome);
        webView.setDownloadListener(new DownloadHandler(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onReceivedTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onReceivedError(String failingUrl) {
    }

    @Override
    public boolean shouldHandleUrl(String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
