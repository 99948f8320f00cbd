package com.renratec.download;

import com.bytedance.sdk.openadsdk.core.widget.e;

public interface UiActionListener extends PlayerCallback {
    void onAction(e.a action);
}
