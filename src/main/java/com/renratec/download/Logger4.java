/*
 * Static logging front that forwards debug and error messages to a DrLogWriter, dropping them when
 * the writer is null or level is above the method's threshold.
 */
package com.renratec.download;

import com.bytedance.embed_device_register.DrLogWriter;

final class Logger4 {

    private static DrLogWriter writer = new DrLogWriter.u58f();
    /**
     * With level 2, both debug (threshold 3) and error (threshold 6) pass; raising it to 4 would
     * drop debug messages only.
     */
    private static int level = 2;

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        DrLogWriter writer = Logger4.writer;
        if (writer != null && level <= 3) {
            writer.logD(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        DrLogWriter writer = Logger4.writer;
        if (writer != null && level <= 6) {
            writer.logE(tag, msg, tr);
        }
    }
}
