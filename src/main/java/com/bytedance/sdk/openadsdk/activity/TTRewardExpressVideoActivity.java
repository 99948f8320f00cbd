package com.bytedance.sdk.openadsdk.activity;

/**
 * The reward video screen of an ad that comes with its app's details.
 */
public class TTRewardExpressVideoActivity extends TTRewardVideoActivity {
}
