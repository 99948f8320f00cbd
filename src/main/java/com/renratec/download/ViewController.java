package com.renratec.download;

import android.content.Context;
import android.view.View;

/**
 * An ad that a page lays out through the JS bridge: the page's taps on it, with the touch figures
 * that the page sends, are reported as the ad's clicks by its click tracker.
 */
final class ViewController {
    private final View view;
    private final ClickTracker clickTracker;

    ViewController(Context context, EventInfo adInfo, View view) {
        this.view = view;
        this.clickTracker = new ClickTracker(context, adInfo, AppReportUtils.getReportTag(adInfo),
                AppReportUtils.getTypeCode(adInfo.key));
    }

    final void setTouchInfo(int type, TouchInfo touch) {
        if (view == null) {
            return;
        }
        clickTracker.touchInfo = touch;
        clickTracker.handleClick(view, 0, 0, 0, 0);
    }
}
