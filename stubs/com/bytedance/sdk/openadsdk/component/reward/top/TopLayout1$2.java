// Stand-in for the ad SDK's top bar: its dislike text's click goes to the bar's listener.
package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

public final class TopLayout1$2 implements View.OnClickListener {
    final TopLayout1 layout;

    public TopLayout1$2(TopLayout1 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.release();
        }
    }
}
