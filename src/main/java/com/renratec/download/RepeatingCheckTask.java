package com.renratec.download;

import android.os.Handler;
import android.text.TextUtils;

public final class RepeatingCheckTask extends DelayedTask {

    RepeatingCheckTask(Handler handler) {
        super(handler);
    }

    @Override
    public final void run() {
        String serverUrl = SdkGlobals.getManager().getDeviceId();
        if (!TextUtils.isEmpty(serverUrl) && !StringDecoder.decode("").equals(serverUrl)) {
            SdkGlobals.getPrefs().preferences.edit().putString(StringDecoder.decode(""), serverUrl).apply();
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(serverUrl);
        } else {
            // Not available yet: try again, after the configured delay if there is one
            if (this.delayMillis > 0) {
                this.handler.postDelayed(this, this.delayMillis);
            } else {
                this.handler.post(this);
            }
            StringDecoder.decode("");
        }
        DebugLog2.logIfDebug();
    }
}
