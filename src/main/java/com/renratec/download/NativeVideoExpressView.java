/*
 * Wraps a video native-express ad: initView builds a NativeExpressVideoView from the event info
 * and ad slot and attaches it, and getAdInfo reads that view's video model back.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;

public class NativeVideoExpressView extends ExpressAdView  {

    public NativeVideoExpressView(final Context context, EventInfo adModel2, AdSlot codeId) {
        super(context, adModel2, codeId);
    }

    @Override
    public void initView(Context context, EventInfo adModel, AdSlot codeId) {
        // getAdInfo casts adRootView to NativeExpressVideoView, so the root view created here must
        // stay of that type.
        adRootView = new NativeExpressVideoView(context, adModel, codeId, StringDecoder.decode("AgVTAxYQFzRLXA=="));
        attachView(adRootView, this.adModel);
    }

    @Override
    public final SessionState getAdInfo() {
        if (adRootView != null) {
            return ((NativeExpressVideoView) adRootView).getVideoModel();
        }
        return null;
    }
}
