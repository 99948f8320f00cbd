package com.vivo.mobad.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.video.RewardVideoActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class RewardVideoHostActivity extends RewardVideoActivity {
    static WeakReference<RewardVideoHostActivity> activityWeakReference;

    private boolean isReleaseActivity = false;

    public static void releaseRewardVideoActivity() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            RewardVideoHostActivity toClose = activityWeakReference.get();
            toClose.releaseActivity();
        }
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        ApplicationInfo applicationInfo = super.getApplicationInfo();
        applicationInfo.targetSdkVersion = 21;
        return applicationInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        releaseRewardVideoActivity();
        activityWeakReference = new WeakReference<>(this);
    }

    // Sets a private Activity field by reflection instead of calling super.onDestroy()
    @Override
    public void onDestroy() {
        try {
            Field declaredField = Activity.class.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (Throwable ignored) {
        }
    }

    // Sets a private Activity field by reflection instead of calling super.onPause()
    @Override
    public void onPause() {
        try {
            Field declaredField = Activity.class.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        finish();
    }

    public void releaseActivity() {
        if (isReleaseActivity) {
            return;
        }

        try {
            super.onPause();
            super.onDestroy();
            isReleaseActivity = true;
            activityWeakReference = null;
        } catch (Throwable ignored) {
        }
    }
}
