package com.renratec.download;

public final class StorageRefresher {
    public static volatile long sCachedTotal;

    public static void refresh() {
        try {
            sCachedTotal = StorageSizeUtils.getSize(DownloadPathManager.context);
        } catch (Throwable ignored) {

        }
    }
}
