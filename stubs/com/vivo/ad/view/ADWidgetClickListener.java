package com.vivo.ad.view;

import android.view.View;

/**
 * Stand-in for the vivo SDK's ad click listener: the view clicked, where the touch went
 * down and where it came up, and whether it was on the action button.
 */
public interface ADWidgetClickListener {
    void onClick(View view, int x, int y, int touchX, int touchY, boolean isOnButton);
}
