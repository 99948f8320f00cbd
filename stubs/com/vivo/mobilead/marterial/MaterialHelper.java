package com.vivo.mobilead.marterial;

import android.app.Application;

/**
 * Stand-in for the vivo SDK's ad material (image) cache.
 */
public final class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
