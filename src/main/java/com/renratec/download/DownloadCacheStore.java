package com.renratec.download;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.HashMap;

public class DownloadCacheStore {
    private static volatile DownloadCacheStore instance;
    long lastCleanTime = 0;
    public LongSparseArray<String> nameById;
    public HashMap<String, Integer> countByName;

    public DownloadCacheStore() {
        nameById = new LongSparseArray<>();
        countByName = new HashMap<>();
    }

    public static DownloadCacheStore getInstance() {
        if (instance == null) {
            synchronized (DownloadCacheStore.class) {
                if (instance == null) {
                    instance = new DownloadCacheStore();
                }
            }
        }
        return instance;
    }

    public static void cleanupResponse(StoredResponse storage) {
        if (storage == null || storage.startTime <= 0) {
            return;
        }
        DownloadFacade2.getInstance(ServiceLocator.getContext());
        DownloadInfo tmpInfo = DownloadFacade2.getDownloadInfo(storage.depth);
        if (tmpInfo == null) {
            return;
        }
        deleteDownloadFile(tmpInfo);
    }

    public static void deleteDownloadFile(DownloadInfo tmpInfo) {
        if (tmpInfo == null) {
            return;
        }
        if (AppConfig.getAppConfig(tmpInfo.getDownloadId()).getInt(StringDecoder.decode(""), 0) == 0) {
            return;
        }
        try {
            String key = tmpInfo.savePath + File.separator + tmpInfo.fileName;
            if (TextUtils.isEmpty(key)) {
                return;
            }
            File file = new File(key);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int getCountByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (countByName == null) {
            countByName = new HashMap<>();
        }
        return countByName.containsKey(name) ? countByName.get(name) : 0;
    }
}
