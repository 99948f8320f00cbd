package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

/** Stand-in for the ad SDK's landing page screen (TTLandingPageActivity): an empty screen. */
public class TTLandingPageActivity extends Activity {
}
