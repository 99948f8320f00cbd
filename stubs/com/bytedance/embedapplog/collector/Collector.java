package com.bytedance.embedapplog.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratec.download.EventDispatcher;

/**
 * Stand-in for the event SDK's receiver in the main process: the events that another process
 * sends it (as JSON texts) go to the app's EventDispatcher.
 */
public class Collector extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String[]) {
                EventDispatcher.sendEvents((String[]) value);
            }
        }
    }
}
