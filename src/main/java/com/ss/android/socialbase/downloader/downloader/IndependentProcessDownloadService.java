package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renratec.download.DownloadBinder;
import com.renratec.download.SdkContext;

/** The download service in its own process: binds the engine's store there ({@link DownloadBinder}). */
public class IndependentProcessDownloadService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }
}
