package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/** Receives the download side's events (set through ConfigSetter). */
public interface EventSink {
    /** An event of an ad's download: its tag, its label, its extra values and the ad's stored model. */
    void onEvent(String tag, String label, JSONObject extra, StoredResponse model);

    /** A download task that failed, with its error. */
    void onDownloadFailed(DownloadInfo info, a error);
}
