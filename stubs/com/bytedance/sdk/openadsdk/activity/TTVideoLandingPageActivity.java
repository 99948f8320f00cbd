package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

/** Stand-in for the ad SDK's landing page screen (TTVideoLandingPageActivity): an empty screen. */
public class TTVideoLandingPageActivity extends Activity {
}
