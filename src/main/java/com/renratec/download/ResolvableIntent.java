package com.renratec.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 一个要启动的界面：给定的或子类构造的 Intent，isAvailable 表示系统能找到处理它的界面。
 */
public class ResolvableIntent {
    protected final Context context;
    private final Intent intent;

    public ResolvableIntent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isAvailable() {
        Intent target = getIntent();
        if (context == null || target == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
