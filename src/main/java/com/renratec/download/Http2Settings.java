package com.renratec.download;

public final class Http2Settings {
    int flags;
    final int[] values = new int[10];

    final int headerTableSize() {
        if ((flags & 2) != 0) {
            return values[1];
        }
        return -1;
    }

    final Http2Settings set(int id, int i2) {
        if (id >= 0) {
            int[] iArr = values;
            if (id < iArr.length) {
                flags = (1 << id) | flags;
                iArr[id] = i2;
            }
        }
        return this;
    }

    final boolean isSet(int i2) {
        return ((1 << i2) & flags) != 0;
    }

    public final int initialWindowSize() {
        if ((flags & 128) != 0) {
            return values[7];
        }
        return 65535;
    }
}
