/*
 * Starts an AsyncTask on the shared pool from ThreadPoolHolder instead of the task's default
 * executor; execute delegates to sExecutor, which is always a HoneycombExecutor.
 */
package com.renratec.download;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public final class AsyncTaskCompat {

    @SuppressWarnings("unchecked")
    public static <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
        sExecutor.execute(task, params);
    }

    static final DefaultExecutor sExecutor = new HoneycombExecutor();

    static class DefaultExecutor {
        public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
            try {
                task.execute(params);
            } catch (Throwable e) {
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static final class HoneycombExecutor extends DefaultExecutor {
        @Override
        public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
            try {
                // Any Throwable raised while starting the task, such as the IllegalStateException
                // AsyncTask throws when a task is executed twice, is caught and not reported to
                // the caller.
                task.executeOnExecutor(ThreadPoolHolder.getInstance().executor, params);
            } catch (Throwable e) {
            }
        }
    }
}
