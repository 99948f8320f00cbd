package com.bytedance.sdk.openadsdk.activity;

import android.webkit.DownloadListener;

import com.renratec.download.CallbackHub;
import com.renratec.download.ClientFactory;

final class SecondWebViewDownloadListener implements DownloadListener {
    final TTBaseVideoActivity activity;

    SecondWebViewDownloadListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimetype, long contentLength) {
        // A URL already in downloaders only has its stored controller released, and a null entry
        // is tolerated. No second controller is ever created for it.
        if (this.activity.downloaders.containsKey(url)) {
            CallbackHub controller = this.activity.downloaders.get(url);
            if (controller != null) {
                controller.release();
            }
        } else {
            // Null when the ad or its icon is missing.
            String materialUrl = this.activity.adInfo != null && this.activity.adInfo.expandedCreative != null
                    ? this.activity.adInfo.expandedCreative.url : null;

            CallbackHub controller = ClientFactory.create(this.activity, url, materialUrl);
            this.activity.downloaders.put(url, controller);
            controller.release();
        }

        // Runs for both new and repeated URLs.
        this.activity.handleDownloadStarted();
    }
}
