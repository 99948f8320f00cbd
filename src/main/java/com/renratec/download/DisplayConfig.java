package com.renratec.download;

public final class DisplayConfig {
    public int type = 1;
    public float ratio = 1.0f;
    public int width = 600;
    public int height = 150;

    public DisplayConfig(int type, float ratio, int width, int height) {
        this.type = type;
        this.ratio = ratio;
        this.width = width;
        this.height = height;
    }
}
