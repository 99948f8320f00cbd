/*
 * Checks whether external storage has room for a download before resuming it. It looks up the
 * cached task for the download, reports an event, clears expired and stale files, then compares
 * free space with the size needed. With enough room it resumes the download and bumps a per-URL
 * counter; otherwise it reports one of several events depending on whether a download dialog
 * exists and its state.
 */
package com.renratec.download;

import android.os.Environment;

import com.app.download.HeaderUtils;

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
        // Nothing is done without a download or a cached task entry for it; no event is reported
        // in those cases.
        if (downloadInfo == null) {
            return;
        }
        StoredResponse holder = DownloadTaskCache.Holder.getInstance()
                .find(downloadInfo);
        if (holder == null) {
            return;
        }
        EventReporter.Holder.getInstance();
        EventReporter.report(StringDecoder.decode(""),
                holder);
        File path = Environment.getExternalStorageDirectory();
        // Required bytes are totalBytes times one plus a configured ratio that defaults to 0,
        // truncated to a long; with a ratio of 0.5 and 200 MB total, 300 MB must be free.
        long downloadRequiredSpace = Double.valueOf((ServiceLocator.getSettings()
                .optDouble(StringDecoder.decode(""), 0.0d) + 1)
                * downloadInfo.totalBytes).longValue();
        // Cleaning runs before free space is measured so the space it frees is counted.
        DownloadFileCleaner.cleanExpired();
        DownloadFileCleaner.cleanStaleFiles();

        // Stays 0 if the query throws, so any download needing more than 0 bytes is then treated
        // as lacking space.
        long freeSpace = 0;
        try {
            freeSpace = HeaderUtils.getAvailableSpace(path.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean s = freeSpace >= downloadRequiredSpace;
        if (s) {
            // Records a decoded name for this download id, reports, resumes the download, then
            // increments the count stored under the download's baseUrl.
            DownloadCacheStore.getInstance().nameById.put(downloadInfo.getDownloadId(),
                    StringDecoder.decode(""));
            EventReporter.Holder.getInstance();
            EventReporter.report(StringDecoder.decode(""),
                    holder);
            DownloadFacade2.getInstance(ServiceLocator.getContext());
            DownloadFacade2.resumeDownload(downloadInfo.getDownloadId());
            DownloadCacheStore store = DownloadCacheStore.getInstance();
            String name = downloadInfo.baseUrl;
            int count = store.getCountByName(name);
            count++;
            store.countByName.put(name, count);
        } else {
            // A dialog that is not ready yields a report with extra value 4 and ends; a ready
            // dialog that allows it yields a different report; a ready dialog that does not allow
            // it reports nothing.
            if (ServiceLocator.downloadFileDialog != null) {
                if (!ServiceLocator.downloadFileDialog.isReady()) {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(StringDecoder.decode(""),
                                Integer.valueOf(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventReporter.Holder.getInstance();
                    EventReporter.report(
                            StringDecoder.decode(""),
                            extra, holder);
                    return;
                } else if (ServiceLocator.downloadFileDialog.isAllowed()) {
                    downloadInfo.getDownloadId();
                    EventReporter.Holder.getInstance();
                    EventReporter.report(
                            StringDecoder.decode(""),
                            holder);
                }
            } else {
                // Without any dialog, the report carries extra value 3.
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(StringDecoder.decode(""),
                            Integer.valueOf(3));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventReporter.Holder.getInstance();
                EventReporter.report(
                        StringDecoder.decode(""),
                        extra, holder);
            }
        }
    }
}
