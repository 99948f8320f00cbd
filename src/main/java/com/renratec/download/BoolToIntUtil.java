package com.renratec.download;

public final class BoolToIntUtil {
    private BoolToIntUtil() {
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
