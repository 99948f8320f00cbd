// Stand-in for the ad SDK's dislike panel of the video screen: a FrameLayout over the screen whose
// content lists the ad's dislike reasons; a chosen reason goes to the callback and the panel hides.
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratec.download.EventInfo;
import com.renratec.download.ReportItem;

public class RewardDislikeDialog extends FrameLayout {
    public interface DislikeListener {
        void onDialogShow();

        void onItemSelected(ReportItem item);

        void onDialogDismiss();
    }

    public final LinearLayout contentView;
    public DislikeListener callback;
    public boolean isShowing;

    public RewardDislikeDialog(Context context, EventInfo adInfo) {
        super(context);
        setVisibility(View.GONE);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        if (adInfo != null) {
            for (final ReportItem item : adInfo.nodes) {
                TextView reason = new TextView(context);
                reason.setText(item.name);
                reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onItemSelected(item);
                        }
                        dismiss();
                    }
                });
                contentView.addView(reason);
            }
        }
    }

    public void setCallback(DislikeListener listener) {
        callback = listener;
    }

    public void startShowAnimation() {
        setAlpha(0f);
        animate().alpha(1f).start();
    }

    public void dismiss() {
        setVisibility(View.GONE);
        isShowing = false;
        if (callback != null) {
            callback.onDialogDismiss();
        }
    }
}
