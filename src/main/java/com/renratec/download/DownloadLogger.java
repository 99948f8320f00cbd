package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.c;

public abstract class DownloadLogger implements DownloadStatusListener {
    private static final String TAG = "\u0c36";

    public static void logStart(c downloadInfo) {
        if (TraceLog.isEnabled() && downloadInfo != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + downloadInfo.ؠ);
        }
    }

    @Override
    public void onDownloadResume(c downloadInfo) {
        if (TraceLog.isEnabled() && downloadInfo != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + downloadInfo.ؠ);
        }
    }

    @Override
    public void onResumeError(c info, a baseException) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, String.format(StringDecoder.decode(""),
                    info.ؠ, (baseException != null ? baseException.b : StringDecoder.decode(""))));
        }
    }

    @Override
    public void onDownloadStart(c info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.ؠ);
        }
    }

    @Override
    public final void onDownloadError(c info, a baseException) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, String.format(StringDecoder.decode(""),
                    info.ؠ, (baseException != null ? baseException.b : StringDecoder.decode(""))));
        }
    }

    @Override
    public void onDownloadPause(c info) {
        if (TraceLog.isEnabled() && info != null && info.ޣ != 0L) {
            int currentPercent = (int) ((((float) info.ގ()) / info.ޣ) * 100.0f);
            TraceLog.log(TAG, info.ؠ + StringDecoder.decode("") + currentPercent);
        }
    }

    @Override
    public final void onPauseError(c info, a baseException) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, String.format(StringDecoder.decode(""),
                    info.ؠ, (baseException != null ? baseException.b : StringDecoder.decode(""))));
        }
    }

    @Override
    public void onDownloadSuccess(c info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.ؠ);
        }
    }

    @Override
    public void onDownloadCancel(c info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.ؠ);
        }
    }

    @Override
    public void onDownloadRetry(c info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.ؠ);
        }
    }

    @Override
    public final void onDownloadProgress(c info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.ؠ);
        }
    }

    @Override
    public final void onDownloadDelete(c info) {
        if (TraceLog.isEnabled() && info != null) {
            TraceLog.log(TAG, StringDecoder.decode("") + info.ؠ);
        }
    }
}
