package com.renratec.download;

/**
 * A loaded ad as its landing page's caller hands it in.
 */
public interface AdContent {
}
