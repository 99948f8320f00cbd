package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.tea.crash.c;
import com.bytedance.tea.crash.upload.b;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public final class CrashFileUploader implements Runnable {
    private Context context;

    public CrashFileUploader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ContextHolder h = new ContextHolder(context);
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
            try {
                SharedPreferences sharedPreferences = h.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                long lastCleanTime = sharedPreferences.getLong(StringDecoder.decode(""), -1);
                if (lastCleanTime < 0) {
                    sharedPreferences.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
                } else if (System.currentTimeMillis() - lastCleanTime > 86400000) {
                    // Clean up the base directory at most once a day
                    FileUtils2.deleteRecursively(new File(StorageDirs.getBaseDirPath(h.context)));
                    sharedPreferences.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isNetworkAvailable) {
                File tempDir = StorageDirs.getTempDir(h.context);
                final String suffix = StringDecoder.decode("");
                File[] listedFiles = !tempDir.exists() ? null : TextUtils.isEmpty(suffix) ? tempDir.listFiles() : tempDir.listFiles(new ContextHolder.SuffixFilter(h));
                if (listedFiles != null) {
                    Arrays.sort(listedFiles, Collections.reverseOrder());
                    for (int i = 0; i < listedFiles.length && i < 50; i++) {
                        File file = listedFiles[i];
                        try {
                            if (DownloadDbHelper.getInstance().exists(file.getAbsolutePath())) {
                                FileUtils2.deleteRecursively(file);
                            } else {
                                ParsedRecord record = FileUtils2.parseRecord(file.getAbsolutePath());
                                if (record != null && record.json != null) {
                                    c type;
                                    JSONObject json = record.json;
                                    String name = file.getName();
                                    if (json != null || !TextUtils.isEmpty(name)) {
                                        if (name.startsWith(StringDecoder.decode(""))) {
                                            type = c.֏;
                                        } else if (name.startsWith(StringDecoder.decode(""))) {
                                            type = c.ށ;
                                        } else if (name.startsWith(StringDecoder.decode(""))) {
                                            if (json.optInt(StringDecoder.decode("")) == 1) {
                                                type = c.ބ;
                                            } else if (json.optInt(StringDecoder.decode("")) == 1) {
                                                type = c.ؠ;
                                            }
                                        }
                                    }
                                    record.json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                    if (b.֏(record.url, json.toString(), record.flag).֏() && !FileUtils2.deleteRecursively(file)) {
                                        DownloadDbHelper.getInstance().insert(TimestampedValue.of(file.getAbsolutePath()));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            DebugLog2.logIfDebugTrace();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            DebugLog2.logIfDebugTrace();
        } finally {
            DelayedTaskRunner.create(BackgroundThread.getHandler()).start();
        }
    }
}
