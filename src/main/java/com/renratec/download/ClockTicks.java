package com.renratec.download;

import android.system.Os;
import android.system.OsConstants;

/** The length of the kernel's clock tick, which /proc counts CPU time in. */
public final class ClockTicks {
    public static final class TickReader {
        private static long millisPerTick;

        public static long read() {
            if (millisPerTick <= 0) {
                long ticksPerSecond = 100L;
                try {
                    ticksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK);
                } catch (Throwable ignored) {
                }
                millisPerTick = 1000L / (ticksPerSecond > 0 ? ticksPerSecond : 100L);
            }
            return millisPerTick;
        }
    }
}
