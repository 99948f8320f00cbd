package com.renratec.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the download store of this process ({@link SqliteDownloadStore}) to an engine that runs in another
 * process ({@link DownloadCacheConnection}).
 */
public class DownloadCacheService extends Service {
    private SqliteDownloadStore store;

    @Override
    public IBinder onBind(Intent intent) {
        if (store == null) {
            store = new SqliteDownloadStore();
        }
        return store;
    }
}
