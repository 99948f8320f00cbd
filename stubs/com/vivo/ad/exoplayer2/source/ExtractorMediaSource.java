package com.vivo.ad.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.vivo.ad.exoplayer2.extractor.ExtractorsFactory;
import com.vivo.ad.exoplayer2.upstream.DataSource;

/**
 * Stand-in for the repackaged video player's media source: the address of the video.
 */
public class ExtractorMediaSource {
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
