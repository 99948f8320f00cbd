package com.bytedance.embed_device_register;

import android.util.Log;

/** Stand-in for the device register's log writer; u58f writes to the Android log. */
public interface DrLogWriter {
    void logD(String tag, String msg, Throwable tr);

    void logE(String tag, String msg, Throwable tr);

    final class u58f implements DrLogWriter {
        @Override
        public void logD(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
        }

        @Override
        public void logE(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    }
}
