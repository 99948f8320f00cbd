package com.renratec.download;

/**
 * Gives the size of the view that a playable ad is shown in.
 */
public interface SizeProvider {
    int getHeight();

    int getWidth();
}
