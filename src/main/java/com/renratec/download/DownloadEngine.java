package com.renratec.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

/** Parts of the download engine that ApkInstaller names by the engine's name. */
public final class DownloadEngine {

    /**
     * The installer that a task's download setting may choose instead of ApkInstaller's own: it hands the
     * finished APK straight to the system's package installer. Answers ApkInstaller's codes (1 started,
     * 0 not started, 2 no file).
     */
    public static final class ExternalInstaller {
        private static final ExternalInstaller INSTANCE = new ExternalInstaller();

        public static ExternalInstaller getInstance() {
            return INSTANCE;
        }

        public int install(Context context, int downloadId, boolean isForeground) {
            DownloadFacade2.getInstance(context);
            DownloadInfo info = DownloadFacade2.getDownloadInfo(downloadId);
            if (info == null) {
                return 2;
            }
            File file = new File(info.savePath, info.fileName);
            if (!file.exists()) {
                return 2;
            }
            Uri uri = ApkInstaller.resolveUri(DownloadFacade2.getDownloadStatistics(downloadId), context,
                    ConfigStore.getInstance().downloadDirPath, file);
            if (uri == null) {
                return 0;
            }
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
                return 1;
            } catch (Throwable e) {
                return 0;
            }
        }
    }
}
