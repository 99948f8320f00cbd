package com.renratec.download;

import android.content.Context;

/**
 * The stored queue of the plain report uploads.
 */
public final class SettingsProvider2 extends MessageCallbackWrapper {
    public SettingsProvider2(Context context) {
        super(context);
    }
}
