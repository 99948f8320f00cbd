package com.renratec.download;

/**
 * The download status listener that an ad hands to its download (RequestConfig.addListener(method, listener)).
 * Its callbacks (onDownloadActive, onDownloadPaused, ... as DownloadController2 calls them) come with its
 * callers, which are not in the build yet.
 */
public interface DownloadSettings {
}
