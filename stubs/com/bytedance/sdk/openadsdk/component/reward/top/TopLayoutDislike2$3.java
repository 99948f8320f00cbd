// Stand-in for the ad SDK's top bar with a dislike entry: its dislike text's click goes to the bar's listener.
package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

public final class TopLayoutDislike2$3 implements View.OnClickListener {
    final TopLayoutDislike2 layout;

    public TopLayoutDislike2$3(TopLayoutDislike2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.release();
        }
    }
}
