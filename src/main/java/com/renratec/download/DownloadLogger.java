/*
 * Turns download lifecycle callbacks into trace lines. Each handler first checks that TraceLog is
 * enabled and that the DownloadInfo is non-null. It then logs, under the shared TAG, a decoded
 * label joined with the file name. The error handlers instead fill a decoded format template with
 * the file name and the exception's b field. Subclasses may override the non-final handlers, but
 * the error, pause-error, progress and delete handlers are final and always log this way.
 */
package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class DownloadLogger implements DownloadStatusListener {
    /**
     * Single tag shared by every log line in this class, so all download traces can be filtered
     * together.
     */
    private static final String TAG = "\u0c36";

    /**
     * Static, so a start can be logged without a listener instance; it applies the same enabled
     * and null checks as the handlers.
     */
    public static void logStart(DownloadInfo downloadInfo) {
        if (TraceLog.isEnabled() && downloadInfo != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + downloadInfo.fileName);
        }
    }

    @Override
    public void onDownloadPrepare(DownloadInfo downloadInfo) {
        if (TraceLog.isEnabled() && downloadInfo != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + downloadInfo.fileName);
        }
    }

    @Override
    public void onPrepareError(DownloadInfo info, a baseException) {
        if (TraceLog.isEnabled() && info != null) {
            // When baseException is null, a decoded fallback text takes its place, so the template
            // always receives two arguments.
            TraceLog.log(TAG, String.format(StringDecoder.decode(""),
                    info.fileName, (baseException != null ? baseException.b : StringDecoder.decode(""))));
        }
    }

    @Override
    public void onDownloadStart(DownloadInfo info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.fileName);
        }
    }

    @Override
    public final void onDownloadError(DownloadInfo info, a baseException) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, String.format(StringDecoder.decode(""),
                    info.fileName, (baseException != null ? baseException.b : StringDecoder.decode(""))));
        }
    }

    @Override
    public void onDownloadPause(DownloadInfo info) {
        // The totalBytes check prevents a division by zero while the size is unknown; in that case
        // nothing is logged.
        if (TraceLog.isEnabled() && info != null && info.totalBytes != 0L) {
            // Downloaded bytes are converted to float so the division keeps its fraction: 250 of
            // 1000 bytes gives 0.25, times 100 is 25.0, truncated to 25.
            int currentPercent = (int) ((((float) info.getDownloadedBytes()) / info.totalBytes) * 100.0f);
            TraceLog.log(TAG, info.fileName + StringDecoder.decode("") + currentPercent);
        }
    }

    @Override
    public final void onPauseError(DownloadInfo info, a baseException) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, String.format(StringDecoder.decode(""),
                    info.fileName, (baseException != null ? baseException.b : StringDecoder.decode(""))));
        }
    }

    @Override
    public void onDownloadSuccess(DownloadInfo info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.fileName);
        }
    }

    @Override
    public void onDownloadCancel(DownloadInfo info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.fileName);
        }
    }

    @Override
    public void onDownloadRetry(DownloadInfo info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.fileName);
        }
    }

    @Override
    public final void onDownloadProgress(DownloadInfo info) {
        // Progress logs only the file name; the percentage appears only in onDownloadPause.
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.fileName);
        }
    }

    @Override
    public final void onDownloadDelete(DownloadInfo info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.fileName);
        }
    }
}
