package com.renratec.download;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * The app that an unknown-source rule names as a source (by its package): its launch intent, which
 * opens it on the download's folder, where the rule's marker file lies.
 */
public final class DownloaderFactory {

    public static ResolvableIntent resolveIntent(
            Context context, String source, JSONObject entry, DownloadInfo info) {
        if (context == null || source == null) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(source.trim());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return new ResolvableIntent(context, intent);
    }

    public static boolean canOpen(Context context, String source, JSONObject entry) {
        ResolvableIntent intent = resolveIntent(context, source, entry, null);
        return intent != null && intent.isAvailable();
    }
}
