package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renratec.download.DownloadFacade2;
import com.renratec.download.StringDecoder;

/**
 * Stand-in for the download library's notification action service: a tap on a download notification
 * pauses a running download (type 1, 4), resumes a paused one (type 2) and retries a failed one (type 3).
 */
public class DownloadHandlerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra(StringDecoder.decode(""), 0);
            int type = intent.getIntExtra(StringDecoder.decode(""), 0);
            if (id != 0) {
                if (type == 1 || type == 4) {
                    DownloadFacade2.pauseDownload(id);
                } else if (type == 2) {
                    DownloadFacade2.resumeDownload(id);
                } else if (type == 3 && DownloadFacade2.getDownloadStatus(id) != -3) {
                    DownloadFacade2.retryDownload(id);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
