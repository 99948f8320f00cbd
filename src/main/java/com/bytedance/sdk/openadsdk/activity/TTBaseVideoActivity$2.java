package com.bytedance.sdk.openadsdk.activity;

import android.webkit.DownloadListener;

import com.renratec.download.ClientFactory;
import com.renratec.download.VideoController;

final class TTBaseVideoActivity$2 implements DownloadListener {
    final TTBaseVideoActivity activity;

    TTBaseVideoActivity$2(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimetype, long contentLength) {
        // A URL already in downloadTasks only has its stored controller released, and a null entry
        // is tolerated. No second controller is ever created for it.
        if (this.activity.downloadTasks.containsKey(url)) {
            VideoController controller = this.activity.downloadTasks.get(url);
            if (controller != null) {
                controller.release();
            }
        } else {
            // Null when adModel or its material is missing.
            String materialUrl = this.activity.adModel != null && this.activity.adModel.material != null
                    ? this.activity.adModel.material.url : null;

            VideoController controller = ClientFactory.create(this.activity, url, materialUrl);
            this.activity.downloadTasks.put(url, controller);
            controller.release();
        }

        // Runs for both new and repeated URLs.
        this.activity.updateDownloadState();
    }
}
