package com.renratec.download;

/** The ad SDK's download settings: the directory that an ad's download is saved to (null: the engine's default). */
public final class DownloadPathManager {
    public static volatile String channel;
}
