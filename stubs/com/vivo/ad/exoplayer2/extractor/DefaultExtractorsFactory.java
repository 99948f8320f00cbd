package com.vivo.ad.exoplayer2.extractor;

/**
 * Stand-in for the repackaged video player's default container readers.
 */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}
