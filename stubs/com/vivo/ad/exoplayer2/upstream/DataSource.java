package com.vivo.ad.exoplayer2.upstream;

/**
 * Stand-in for the repackaged video player's data source and its factory.
 */
public interface DataSource {
    interface Factory {
    }
}
