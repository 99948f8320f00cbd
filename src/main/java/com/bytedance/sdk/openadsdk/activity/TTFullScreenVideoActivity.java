package com.bytedance.sdk.openadsdk.activity;

import android.os.Bundle;

/**
 * The full-screen video screen: what the base screen leaves to it.
 */
public class TTFullScreenVideoActivity extends TTBaseVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!setUpScreen()) {
            finish();
        }
    }

    @Override
    protected void closePage(int code) {
        finish();
    }

    @Override
    protected void notifyAdClicked() {
    }
}
