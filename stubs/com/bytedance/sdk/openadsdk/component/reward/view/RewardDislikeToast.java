// Stand-in for the ad SDK's dislike toast on the video screen: a TextView that shows a text for
// a while and hides again.
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class RewardDislikeToast extends TextView {
    private static final long SHOW_MILLIS = 2000L;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RewardDislikeToast(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void show(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, SHOW_MILLIS);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
