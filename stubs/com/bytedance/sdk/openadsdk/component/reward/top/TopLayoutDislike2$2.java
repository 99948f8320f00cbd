// Stand-in for the ad SDK's top bar with a dislike entry: its close icon's click ends the screen through the bar's listener.
package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

public final class TopLayoutDislike2$2 implements View.OnClickListener {
    final TopLayoutDislike2 layout;

    public TopLayoutDislike2$2(TopLayoutDislike2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.stop();
        }
    }
}
