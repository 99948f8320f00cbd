package com.renratec.download;

public final class Measurement {
    public int value;
    private int unit;

    public Measurement(int i) {
        this.value = i;
    }

    public Measurement(int i, int i2) {
        this.value = i;
        this.unit = i2;
    }
}
