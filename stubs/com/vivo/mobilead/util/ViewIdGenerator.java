package com.vivo.mobilead.util;

import android.view.View;

/**
 * Stand-in for the vivo SDK's view id source.
 */
public final class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
