package com.renratec.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;

public final class NativeExpressVideoAdHolder extends NativeVideoExpressView {
    public NativeExpressVideoAdHolder(Context context, EventInfo adSession, AdSlot adSlot) {
        super(context, adSession, adSlot);
    }

    @Override
    public final void initView(Context context, EventInfo adSession, AdSlot adSlot) {
        this.adTag = StringDecoder.decode("");
        this.adRootView = new NativeExpressVideoView(context, adSession, adSlot, StringDecoder.decode(""));
        attachView(this.adRootView, this.adModel);
    }
}
