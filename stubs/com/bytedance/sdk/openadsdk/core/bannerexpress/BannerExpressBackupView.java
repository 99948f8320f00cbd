// Stand-in for the ad SDK's banner backup view: when an express banner's template cannot render,
// this plain view takes its place inside the express view and keeps its dislike prompts.
package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.renratec.download.ActionCallback;
import com.renratec.download.BaseDialog;
import com.renratec.download.CallbackHub;
import com.renratec.download.EventInfo;

public class BannerExpressBackupView extends FrameLayout {
    private EventInfo adInfo;
    private CallbackHub controller;
    private ActionCallback dislikeInner;
    private BaseDialog dislikeOuter;

    public BannerExpressBackupView(Context context) {
        super(context);
    }

    public void ֏(EventInfo adInfo, NativeExpressView expressView, CallbackHub controller) {
        this.adInfo = adInfo;
        this.controller = controller;
        expressView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDislikeInner(ActionCallback dislikeInner) {
        this.dislikeInner = dislikeInner;
    }

    public void setDislikeOuter(BaseDialog dislikeOuter) {
        this.dislikeOuter = dislikeOuter;
    }
}
