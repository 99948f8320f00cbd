package com.vivo.mobilead.video;

import android.app.Activity;

/**
 * Stand-in for the vivo SDK's reward video screen: a plain activity.
 */
public class RewardVideoActivity extends Activity {
}
