package com.renratec.download;

/**
 * Encapsulates (width,height) pair
 */
public final class Size
{
    public final float width;
    public final float height;
    
    Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
