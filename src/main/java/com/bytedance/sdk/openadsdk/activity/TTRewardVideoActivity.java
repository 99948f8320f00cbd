package com.bytedance.sdk.openadsdk.activity;

import android.os.Bundle;

import com.renratec.download.AdLoader;
import com.renratec.download.AdSettings;
import com.renratec.download.StringDecoder;

/**
 * The reward video screen: it takes the listener that RewardVideoLauncher left in AdSettings, has the
 * base set the screen up for the ad left there, tells the listener when it is shown, grants the reward
 * once when the screen ends at its reward point (the countdown's end, or the configured progress), and
 * tells it when it closes.
 */
public class TTRewardVideoActivity extends TTBaseVideoActivity {
    AdLoader.AdListener listener;
    private boolean rewarded;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = AdSettings.getInstance().listener;
        if (!setUpScreen()) {
            finish();
            return;
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void closePage(int code) {
        if (listener != null && !rewarded && (code == 10000 || code == 10001)) {
            rewarded = true;
            listener.onRewardVerify(true, getIntent().getIntExtra(StringDecoder.decode(""), 0),
                    getIntent().getStringExtra(StringDecoder.decode("")));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null && !closed) {
            closed = true;
            listener.onAdClose();
        }
    }

    @Override
    protected void notifyAdClicked() {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }
}
