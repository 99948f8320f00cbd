package com.renratec.download;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextEnabledChecker implements EnabledCheck {
    private final WeakReference<Context> contextRef;

    public ContextEnabledChecker(Context context) {
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final boolean isEnabled() {
        return SdkConfig.getInstance().isEnabled();
    }
}
