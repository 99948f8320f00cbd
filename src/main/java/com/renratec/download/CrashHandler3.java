package com.renratec.download;

import android.os.SystemClock;

import com.bytedance.tea.crash.c;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

public final class CrashHandler3 implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    public CrashCallback callback;
    private HashSet<Thread.UncaughtExceptionHandler> handlers = new HashSet<>();

    private static CrashHandler3 instance;

    private long lastCrashTime = -1;

    private CrashHandler3() {
        installDefaultHandler();
        try {
            new Thread() {
                public final void run() {
                    super.run();
                    try {
                        Random random = new Random();
                        while (true) {
                            SystemClock.sleep(Math.abs(random.nextLong()) % 5000);
                            installDefaultHandler();
                        }
                    } catch (Throwable ignored) {

                    }
                }
            }.start();
        } catch (Throwable ignored) {

        }
    }



    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (SystemClock.uptimeMillis() - lastCrashTime < 20000) {
            try {
                defaultHandler.uncaughtException(thread, throwable);
            } catch (Throwable ignored) {

            }
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            lastCrashTime = SystemClock.uptimeMillis();
            // 使用filter判断是否上报
            boolean should_report = shouldReport(throwable);
            if (!should_report) {
                return;
            }
            c crashKind = c.ؠ;
            List<Object> crashHandlers = SdkGlobals.getRegistry().crashHandlers;
            c callbackKind = c.ؠ;
            for (final Object next : crashHandlers) {
                try {
                    ((ThrowableHandler) next).handle(throwable);
                } catch (Throwable ignored) {
                    DebugLog2.logIfDebugTrace();
                }
            }

            if (should_report && callback != null) {
                callback.onCrash(currentTimeMillis, thread, throwable);
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(throwable);
            }

        } catch (Throwable ignored) {
            DebugLog2.logIfDebugDetailed();
        } finally {
            notifyHandlers(thread, throwable);
        }
    }

    private void notifyHandlers(Thread thread, Throwable throwable) {
        try {
            HashSet<Thread.UncaughtExceptionHandler> snapshot;
            synchronized (this) {
                snapshot = new HashSet<>(handlers);
            }
            for (final Thread.UncaughtExceptionHandler next : snapshot) {
                try {
                    next.uncaughtException(thread, throwable);
                } catch (Throwable ignored) {

                }
            }
            defaultHandler.uncaughtException(thread, throwable);
        } catch (Throwable ignored) {

        }
    }

    private static boolean shouldReport(Throwable throwable) {
        CrashFilter filter = SdkGlobals.getRegistry().filter;
        if (filter != null) {
            try {
                return filter.filter(throwable);
            } catch (Throwable ignored) {

            }
        }
        return true;
    }

    public static CrashHandler3 getInstance() {
        if (instance == null) {
            instance = new CrashHandler3();
        }
        return instance;
    }

    private synchronized void installDefaultHandler() {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultUncaughtExceptionHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            if (defaultHandler == null) {
                defaultHandler = defaultUncaughtExceptionHandler;
            } else {
                handlers.add(defaultUncaughtExceptionHandler);
            }
        }
    }

}
