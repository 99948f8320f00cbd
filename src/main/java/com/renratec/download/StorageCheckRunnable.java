package com.renratec.download;

import android.os.Environment;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageCheckRunnable implements Runnable {
    private DownloadInfo downloadInfo;

    public StorageCheckRunnable(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        if (downloadInfo == null) {
            return;
        }
        StoredResponse holder = DownloadRepository.InstanceHolder.getInstance()
                .queryRecord(downloadInfo);
        if (holder == null) {
            return;
        }
        EventReporter.Holder.ensureInit();
        EventReporter.report(StringDecoder.decode(""),
                holder);
        File path = Environment.getExternalStorageDirectory();
        long downloadRequiredSpace = Double.valueOf((ServiceLocator.getSettings()
                .optDouble(StringDecoder.decode(""), 0.0d) + 1)
                * downloadInfo.totalBytes).longValue();
        DownloadFileCleaner.reset();
        DownloadFileCleaner.cleanStaleFiles();

        long freeSpace = 0;
        try {
            freeSpace = StorageUtils.getAvailableBytes(path.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean s = freeSpace >= downloadRequiredSpace;
        if (s) {
            DownloadCacheStore.getInstance().nameById.put(downloadInfo.getDownloadId(),
                    StringDecoder.decode(""));
            EventReporter.Holder.ensureInit();
            EventReporter.report(StringDecoder.decode(""),
                    holder);
            ServiceLauncher.startService(ServiceLocator.getContext());
            ServiceLauncher.resumeDownload(downloadInfo.getDownloadId());
            DownloadCacheStore store = DownloadCacheStore.getInstance();
            String name = downloadInfo.baseUrl;
            int count = store.getCount(name);
            count++;
            store.countByName.put(name, count);
        } else {
            if (GlobalHolder.appInfo != null) {
                if (!GlobalHolder.appInfo.isReady()) {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(StringDecoder.decode(""),
                                Integer.valueOf(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventReporter.Holder.ensureInit();
                    EventReporter.report(
                            StringDecoder.decode(""),
                            extra, holder);
                    return;
                } else if (GlobalHolder.appInfo.isAllowed()) {
                    downloadInfo.getDownloadId();
                    EventReporter.Holder.ensureInit();
                    EventReporter.report(
                            StringDecoder.decode(""),
                            holder);
                }
            } else {
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(StringDecoder.decode(""),
                            Integer.valueOf(3));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventReporter.Holder.ensureInit();
                EventReporter.report(
                        StringDecoder.decode(""),
                        extra, holder);
            }
        }
    }
}
