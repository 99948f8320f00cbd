package com.renratec.download;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * The backup of an interstitial express ad whose template cannot render: it takes the template's
 * place in the express view and knows the dialog that shows it.
 */
public final class BackupAdView extends FrameLayout {
    EventInfo adInfo;
    NativeExpressView expressView;
    CallbackHub callbackHub;
    Dialog dialog;

    public BackupAdView(Context context) {
        super(context);
    }

    final void init(EventInfo adInfo, NativeExpressView expressView, CallbackHub callbackHub) {
        this.adInfo = adInfo;
        this.expressView = expressView;
        this.callbackHub = callbackHub;
        expressView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
