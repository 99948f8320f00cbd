package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Stand-in for the vivo SDK's dp to pixel conversion.
 */
public final class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
