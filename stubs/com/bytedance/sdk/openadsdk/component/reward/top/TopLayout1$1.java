// Stand-in for the ad SDK's top bar: its close icon's click ends the screen through the bar's listener.
package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

public final class TopLayout1$1 implements View.OnClickListener {
    final TopLayout1 layout;

    public TopLayout1$1(TopLayout1 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.stop();
        }
    }
}
