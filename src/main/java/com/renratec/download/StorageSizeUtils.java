package com.renratec.download;

import android.content.Context;
import android.os.StatFs;

/**
 * The size of the storage that holds the app's files.
 */
public final class StorageSizeUtils {
    /** Total bytes of the app's data storage; 0 without a context or when it can't be read. */
    public static long getSize(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return new StatFs(context.getFilesDir().getPath()).getTotalBytes();
        } catch (Throwable e) {
            return 0;
        }
    }
}
