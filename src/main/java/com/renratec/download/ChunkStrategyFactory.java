package com.renratec.download;

import com.ss.android.socialbase.downloader.i.h;

import org.json.JSONObject;

/**
 * The chunk strategies that DownloadController2 hands a download request: one from the ad's own settings,
 * one from the download side's global settings for a url, and the retry-count adjuster from the ad's settings.
 */
public final class ChunkStrategyFactory {
    /** The strategy made from the global settings, made once. */
    public static ChunkStrategy globalStrategy;

    public static final class SettingsChunkStrategy implements ChunkStrategy {
        final JSONObject settings;

        public SettingsChunkStrategy(JSONObject settings) {
            this.settings = settings;
        }
    }

    public static final class PackageChunkStrategy implements ChunkStrategy {
        final ChunkStrategy base;
        final String url;

        public PackageChunkStrategy(ChunkStrategy base, String url) {
            this.base = base;
            this.url = url;
        }
    }

    /** Adjusts a download's retry count by the network quality, as the ad's settings give it per quality. */
    public static final class ChunkAdjustCalculator implements Buffer3 {
        final JSONObject settings;

        public ChunkAdjustCalculator(JSONObject settings) {
            this.settings = settings;
        }

        @Override
        public final int adjust(int retryCount, h status) {
            return settings.optInt(String.valueOf(status.ordinal()), retryCount);
        }
    }
}
