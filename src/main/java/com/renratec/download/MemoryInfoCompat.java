/*
 * Reads the swappable PSS and the clean private and clean shared memory totals from a
 * Debug.MemoryInfo. At class load it picks once between an implementation that calls the KitKat
 * getters and one that returns -1. The static methods forward to IMPL, so callers must treat -1 as
 * not available on older releases.
 */
package com.renratec.download;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

public final class MemoryInfoCompat {

    public static int getSwappablePss(Debug.MemoryInfo memInfo) {
        return IMPL.getSwappablePss(memInfo);
    }

    public static int getPrivateCleanMemory(Debug.MemoryInfo memInfo) {
        return IMPL.getPrivateCleanMemory(memInfo);
    }

    public static int getSharedCleanMemory(Debug.MemoryInfo memInfo) {
        return IMPL.getSharedCleanMemory(memInfo);
    }

    /**
     * Fallback for releases below KitKat, where Debug.MemoryInfo has no total getters for these
     * values; every method returns -1.
     */
    static class BaseMemoryInfo {
        public int getSwappablePss(Debug.MemoryInfo memInfo) {
            return -1;
        }

        public int getPrivateCleanMemory(Debug.MemoryInfo memInfo) {
            return -1;
        }

        public int getSharedCleanMemory(Debug.MemoryInfo memInfo) {
            return -1;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    static final class KitKatMemoryInfo extends BaseMemoryInfo {
        @Override
        public int getSwappablePss(Debug.MemoryInfo memInfo) {
            return memInfo.getTotalSwappablePss();
        }

        @Override
        public int getPrivateCleanMemory(Debug.MemoryInfo memInfo) {
            return memInfo.getTotalPrivateClean();
        }

        @Override
        public int getSharedCleanMemory(Debug.MemoryInfo memInfo) {
            return memInfo.getTotalSharedClean();
        }
    }

    static final BaseMemoryInfo IMPL;

    static {
        // Chosen once per process from the running SDK level; IMPL cannot change afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new KitKatMemoryInfo();
        } else {
            IMPL = new BaseMemoryInfo();
        }
    }


}
