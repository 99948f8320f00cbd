package com.renratec.download;

import android.os.Environment;

import com.app.download.HeaderUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public final class StorageCleaner implements DiskSpaceHandler {
    public int type;

    private static long computeDelay(AppConfig appConfig) {
        long j = appConfig.getLong(StringDecoder.decode(""), 0L);
        if (j > 0) {
            // Never wait longer than five seconds
            if (j > 5000) {
                j = 5000;
            }
            StringDecoder.decode("");
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(j);
            long sleepStart = System.currentTimeMillis();
            try {
              Thread.sleep(j);
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
              return System.currentTimeMillis() - sleepStart;
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            return j;
        }
        return 0;
    }

    private static long readAvailableSpace(String str) {
        try {
            return HeaderUtils.getAvailableSpace(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final boolean clean(long requestedBytes, long targetFreeSpace, Action action) {
        boolean success = false;
        AppConfig config = AppConfig.getInstance(this.type);
        boolean enabled = config.getInt(StringDecoder.decode(""), 0) == 1;
        boolean shouldClean = false;
        if (enabled) {
            long checkInterval = config.getLong(StringDecoder.decode(""), 600000);
            shouldClean = System.currentTimeMillis() - DownloadCacheStore.getInstance().lastCleanTime >= checkInterval;
        }

        if (!shouldClean) {
            return false;
        }

        long timestampBefore = System.currentTimeMillis();
        DownloadCacheStore.getInstance().lastCleanTime = System.currentTimeMillis();

        File storageDir = Environment.getExternalStorageDirectory();
        long spaceBeforeClean = readAvailableSpace(storageDir.toString());
        DownloadFileCleaner.cleanExpired();
        DownloadFileCleaner.cleanStaleFiles();
        long spaceAfterClean = readAvailableSpace(storageDir.toString());
        long deltaTime = System.currentTimeMillis() - timestampBefore;
        long totalPausedTime = 0;

        if (spaceAfterClean < targetFreeSpace) {
            totalPausedTime = computeDelay(config);
            if (totalPausedTime > 0) {
                spaceAfterClean = readAvailableSpace(storageDir.toString());
            }
        }

        StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(targetFreeSpace);
        sb.append(StringDecoder.decode(""));
        sb.append(spaceAfterClean);
        sb.append(StringDecoder.decode(""));
        sb.append(spaceAfterClean - spaceBeforeClean);

        DownloadFacade2.getInstance(ServiceLocator.getContext());
        DownloadInfo downloadInfo = DownloadFacade2.getDownloadInfo(this.type);

        if (downloadInfo != null) {
            boolean aboveThreshold = spaceAfterClean > targetFreeSpace;
            try {
                DownloadReporter.init();
                DownloadReporter.report(
                        downloadInfo,
                        spaceBeforeClean,
                        spaceAfterClean,
                        targetFreeSpace,
                        deltaTime,
                        totalPausedTime,
                        aboveThreshold
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        success = spaceAfterClean >= targetFreeSpace;
        if (success && action != null) {
            action.run();
        }

        return success;
    }
}
