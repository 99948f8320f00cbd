package com.renratec.download;

import android.content.Context;
import android.view.View;

public class ClickTracker extends BaseClickTracker {
    public TouchInfo touchInfo;

    public ClickTracker(Context context, EventInfo adInfo, String str, int i) {
        super(context, adInfo, str, i);
    }

    @Override
    public final TrackingSummary buildSummary(int downX, int downY, int upX, int upY, long downTime, long upTime, View view, View targetView) {
        this.clickType = 1;
        this.clickSubType = 0;
        this.clickState = 0;
        int[] viewLocation = ViewUtils2.getViewLocation(view);
        int offsetX;
        int offsetY;
        if (viewLocation != null && viewLocation.length == 2) {
            // Offset the converted coordinates by the view's on-screen position
            offsetX = viewLocation[0];
            offsetY = viewLocation[1];
            downX = offsetX + ((int) ViewUtils2.toPixels(this.context, downX));
            downY = offsetY + ((int) ViewUtils2.toPixels(this.context, downY));
            upX = offsetX + ((int) ViewUtils2.toPixels(this.context, upX));
            upY = offsetY + ((int) ViewUtils2.toPixels(this.context, upY));
        } else {
            offsetX = 0;
            offsetY = 0;
        }
        int[] iArr = new int[2];
        int[] iArr2 = new int[2];
        TouchInfo touchInfo = this.touchInfo;
        if (touchInfo != null) {
            downTime = touchInfo.cacheDurationMillis;
            upTime = touchInfo.maxCacheSize;
            iArr[0] = offsetX + ((int) ViewUtils2.toPixels(this.context, touchInfo.flagA));
            iArr[1] = offsetY + ((int) ViewUtils2.toPixels(this.context, touchInfo.flagB));
            iArr2[0] = (int) ViewUtils2.toPixels(this.context, touchInfo.flagC);
            iArr2[1] = (int) ViewUtils2.toPixels(this.context, touchInfo.flagD);
        }
        TrackingSummary.Builder builder = new TrackingSummary.Builder();
        builder.eventCount = downX;
        builder.errorCount = downY;
        builder.frameCount = upX;
        builder.dropCount = upY;
        builder.startTime = downTime;
        builder.endTime = upTime;
        builder.sizeRange = viewLocation;
        builder.heightRange = iArr;
        builder.marginRange = ViewUtils2.getViewSize(view);
        builder.paddingRange = iArr2;
        builder.width = this.clickType;
        builder.height = this.clickSubType;
        builder.orientation = this.clickState;
        builder.pageCount = SdkConfig.getInstance().pinShortcutSupported ? 1 : 2;
        builder.entries = this.sourceType;
        return builder.build();
    }
}
