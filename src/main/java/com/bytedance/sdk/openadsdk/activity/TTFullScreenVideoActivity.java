package com.bytedance.sdk.openadsdk.activity;

/**
 * The full-screen video screen: what the base screen leaves to it.
 */
public class TTFullScreenVideoActivity extends TTBaseVideoActivity {

    @Override
    protected void closePage(int code) {
        finish();
    }

    @Override
    protected boolean checkResumeState(long position, boolean resume) {
        if (videoController == null || videoController.getMediaSource() == null) {
            return false;
        }
        videoController.seekTo(position);
        if (resume) {
            videoController.play();
        }
        return true;
    }

    @Override
    protected void handleDownloadStarted() {
    }

    @Override
    protected void handlePlayableStarted() {
    }

    @Override
    protected void notifyAdClicked() {
    }

    @Override
    public void finishHost() {
        finish();
    }
}
