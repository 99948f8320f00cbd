package com.renratec.download;

/**
 * One image of an ad: its address and size.
 */
public final class Creative {
    public String url;
    public int width;
    public int height;
}
