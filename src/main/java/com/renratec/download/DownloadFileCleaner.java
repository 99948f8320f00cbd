/*
 * Removes downloaded files that have passed a per-download age limit. cleanExpired checks the
 * files of running tasks, wipes any that are too old and restarts their downloads. cleanStaleFiles
 * checks the downloads returned by a URL query. It wipes a file once it has expired, or earlier if
 * the install attempt for that file reports success. The age limit comes from an hour count in
 * each download's config and is 7 days when that count is zero or less.
 */
package com.renratec.download;

import com.app.download.HeaderUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class DownloadFileCleaner {
    public static void cleanExpired() {
        // The returned instance is discarded; only the static getRunningTasks call that follows
        // uses a result.
        ConfigStore.getInstance();
        List<DownloadInfo> runningTasks = ConfigStore.getRunningTasks(ServiceLocator.getContext());
        if (runningTasks != null) {
            if (runningTasks.size() > 0) {
                for (int i = 0; i < runningTasks.size(); i++) {
                    DownloadInfo downloadInfo = runningTasks.get(i);
                    File file = new File(downloadInfo.getTargetDir(), HeaderUtils.formatHeaderValue(downloadInfo.fileName));
                    long lastModified = file.lastModified();
                    // The cast to long comes before the multiplication, so a large hour count does
                    // not overflow int. For example, 24 hours gives 86,400,000 ms.
                    long maxAge = (long) AppConfig.forDownload(downloadInfo.getDownloadId())
                            .getInt(StringDecoder.decode(""), 0) * 3600000;
                    if (maxAge <= 0) {
                        // 604,800,000 ms is 7 days.
                        maxAge = 604800000;
                    }
                    if (file.isFile() && file.exists() && System.currentTimeMillis() - lastModified >= maxAge) {
                        wipeFile(file);
                        DownloadFacade2.getInstance(ServiceLocator.getContext());
                        // After its file is wiped, the same download id is started again.
                        DownloadFacade2.restartDownload(downloadInfo.getDownloadId());
                    }
                }
            }
        }
    }

    // Overwrites the file contents before deleting it.
    private static void wipeFile(File file) {


        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(file);
                // Opening without append truncates the file, then the fixed bytes replace its
                // contents.
                fileOutputStream.write(StringDecoder.decode("").getBytes());
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        // The delete still runs when writing failed with an Exception. A non-Exception Throwable
        // is rethrown above and skips the delete.
        file.delete();
    }

    public static void cleanStaleFiles() {
        DownloadFacade2.getInstance(ServiceLocator.getContext());
        List<DownloadInfo> downloadInfo = DownloadFacade2.queryByUrl(StringDecoder.decode(""));
        if (downloadInfo != null) {
            if (!downloadInfo.isEmpty()) {
                for (int i = 0; i < downloadInfo.size(); i++) {
                    DownloadInfo info = downloadInfo.get(i);
                    if (info != null) {
                        String path = info.savePath +
                                File.separator +
                                info.fileName;
                        File file = new File(path);
                        if (file.exists()) {
                            long age = System.currentTimeMillis() - file.lastModified();
                            long maxAge = ((long) AppConfig.forDownload(info.getDownloadId())
                                    .getInt(StringDecoder.decode(""), 0)) * 3600000;
                            if (maxAge <= 0) {
                                maxAge = 604800000;
                            }
                            boolean shouldWipe = true;
                            // The && short-circuits: an expired file is wiped without an install
                            // attempt. A fresh file is wiped only when installPackage returns
                            // true.
                            if (age < maxAge && !ApkInstaller.installPackage(ServiceLocator.getContext(), info.savePath, info.fileName, null)) {
                                shouldWipe = false;
                            }
                            if (shouldWipe) {
                                wipeFile(file);
                            }
                        }
                    }
                }

            }
        }
    }
}
