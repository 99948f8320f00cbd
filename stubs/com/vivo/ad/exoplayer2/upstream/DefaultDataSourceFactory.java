package com.vivo.ad.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for the repackaged video player's data source factory: the user agent it fetches with.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }
}
