package com.renratec.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BatteryMonitor {
    int level;

    final class BatteryReceiver extends BroadcastReceiver {
        private BatteryReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (StringDecoder.decode("").equals(intent.getAction())) {
                int intExtra = intent.getIntExtra(StringDecoder.decode(""), 0);
                BatteryMonitor.this.level = (int) ((((float) intExtra) * 100.0f) / ((float) intent.getIntExtra(StringDecoder.decode(""), 100)));
            }
        }
    }

    BatteryMonitor(Context context) {
        try {
            context.registerReceiver(new BatteryReceiver(), new IntentFilter(StringDecoder.decode("")));
        } catch (Throwable unused) {
        }
    }
}
