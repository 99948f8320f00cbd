package com.renratec.download;

public final class DailyLimiter {
    private static boolean enabled;
    private static long count;
    private static long lastDay;

    public static long currentDay() {
        return System.currentTimeMillis() / 86400000L;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static long getCount() {
        return count;
    }

    public static void incrementCount() {
        count += 1L;
        new StringBuilder().append(StringDecoder.decode("")).append(count);
        DebugReporter.reportDebug();
    }

    public static boolean isEnabled() {
        new StringBuilder().append(StringDecoder.decode("")).append(enabled);
        DebugReporter.reportDebug();
        return enabled;
    }

    public static boolean isWithinLimit() {
        boolean result = count < 3L && currentDay() != lastDay && enabled;
        new StringBuilder().append(StringDecoder.decode("")).append(result);
        DebugReporter.reportDebug();
        return result;
    }

    public static void recordDay() {
        lastDay = currentDay();
        new StringBuilder().append(StringDecoder.decode("")).append(lastDay);
        DebugReporter.reportDebug();
    }
}
