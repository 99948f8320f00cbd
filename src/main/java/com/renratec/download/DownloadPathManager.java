package com.renratec.download;

/** The ad SDK's download settings: the directory that an ad's download is saved to (null: the engine's default). */
public final class DownloadPathManager {
    public static volatile String channel;

    /** The ad download layer that the ad views hand their downloads to, started on first use with the engine's context. */
    public static DownloadInitializer getDownloader() {
        return DownloadInitializer.getInstance(SdkContext.getContext());
    }
}
