package com.bytedance.sdk.openadsdk.activity;

/**
 * The full-screen video screen: what the base screen leaves to it.
 */
public class TTFullScreenVideoActivity extends TTBaseVideoActivity {

    @Override
    protected void closePage(int code) {
        finish();
    }

    @Override
    protected void notifyAdClicked() {
    }
}
