package com.renratec.download;

/** A value with the time it was recorded. */
public final class TimestampedValue {
    public final String value;
    public final long time;

    private TimestampedValue(String value, long time) {
        this.value = value;
        this.time = time;
    }

    public static TimestampedValue of(String value) {
        return new TimestampedValue(value, System.currentTimeMillis());
    }
}
