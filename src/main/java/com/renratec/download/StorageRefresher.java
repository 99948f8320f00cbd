package com.renratec.download;

public final class StorageRefresher {
    public static volatile long sCachedTotal;

    public static void refresh() {
        try {
            sCachedTotal = StorageSizeUtils.getSize(ServiceLocator.context);
        } catch (Throwable ignored) {

        }
    }
}
