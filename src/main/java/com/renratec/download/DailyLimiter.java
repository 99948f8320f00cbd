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

    public static void incrementCount() {
        count += 1L;
        new StringBuilder().append(StringDecoder.decode("")).append(count);
        DebugReporter.report();
    }

    public static boolean isEnabled() {
        new StringBuilder().append(StringDecoder.decode("")).append(enabled);
        DebugReporter.report();
        return enabled;
    }

    public static boolean isWithinLimit() {
        boolean result = count < 3L && currentDay() != lastDay && enabled;
        new StringBuilder().append(StringDecoder.decode("")).append(result);
        DebugReporter.report();
        return result;
    }

    public static void recordDay() {
        lastDay = currentDay();
        new StringBuilder().append(StringDecoder.decode("")).append(lastDay);
        DebugReporter.report();
    }
}
