// Stand-in for the ad SDK's home key watcher: hears the system's close-dialogs broadcast and
// tells its listener whether the home key or the recent-apps key was pressed.
package com.bytedance.sdk.openadsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeWatcherReceiver extends BroadcastReceiver {
    public HomeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            listener.onPressHome();
        } else if ("recentapps".equals(reason)) {
            listener.onPressRecentApps();
        }
    }

    public interface HomeListener {
        void onPressHome();

        void onPressRecentApps();
    }
}
