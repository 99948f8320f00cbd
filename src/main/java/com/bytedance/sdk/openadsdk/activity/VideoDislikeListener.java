/*
 * Ties the dislike dialog to the activity's playback. Showing the dialog sets playerPaused and
 * pauses the video if the activity allows it, and dismissing it clears the flag and may resume
 * play.
 */
package com.bytedance.sdk.openadsdk.activity;

import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;
import com.renratec.download.ReportItem;

final class VideoDislikeListener implements RewardDislikeDialog.DislikeListener {
    final TTBaseVideoActivity activity;

    VideoDislikeListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogShow() {
        this.activity.playerPaused.set(true);
        if (this.activity.shouldPauseOnDislike()) {
            this.activity.videoController.pause();
        }

    }

    @Override
    public final void onItemSelected(ReportItem item) {
        if (!this.activity.isDislikeSubmitted.get()) {
            // Only a non-null item without children counts as a choice. isDislikeSubmitted then
            // stops any later selection from showing the toast again.
            if (item != null && !item.hasChildren()) {
                this.activity.isDislikeSubmitted.set(true);
                this.activity.showDislikeToast();
            }

        }
    }

    @Override
    public final void onDialogDismiss() {
        this.activity.playerPaused.set(false);
        if (this.activity.shouldResumeOnDislike()) {
            this.activity.videoController.play();
        }

    }
}
