// Download library internal (stand-in): the engine's broadcast receiver; on a connectivity change it hands
// the failed tasks to the retry scheduler (which retries them once a network is connected).
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renratec.download.RetryScheduler;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RetryScheduler.getInstance().schedule(0, false);
    }
}
