package com.renratec.download;

import android.content.Context;

/** A click on an express ad's creative (its image, video or button), reported as the ad's click. */
public final class TouchEventTracker extends VideoAdController {
    public TouchEventTracker(Context context, EventInfo adInfo, String tag, int adSource) {
        super(context, adInfo, tag, adSource);
    }
}
