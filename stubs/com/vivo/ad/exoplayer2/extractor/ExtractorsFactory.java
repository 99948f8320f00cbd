package com.vivo.ad.exoplayer2.extractor;

/**
 * Stand-in for the repackaged video player's container readers.
 */
public interface ExtractorsFactory {
}
