// Stand-in for the ad SDK's express video ad view: an express view whose video state it reports
// (none: the stand-in renders the ad's image and plays nothing).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.renratec.download.AdSlot;
import com.renratec.download.EventInfo;
import com.renratec.download.SessionState;

public class NativeExpressVideoView extends NativeExpressView {
    public NativeExpressVideoView(Context context, EventInfo adInfo, AdSlot adSlot, String tag) {
        super(context, adInfo, adSlot, tag);
    }

    public SessionState getVideoModel() {
        return null;
    }
}
