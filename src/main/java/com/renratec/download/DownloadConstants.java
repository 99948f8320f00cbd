package com.renratec.download;

/** Values the download manager puts on each request. */
public final class DownloadConstants {
    /** Value of the header each download carries unless its request sets that header itself. */
    public static final String defaultHeaderValue = "AdSdk-Downloader";
}
