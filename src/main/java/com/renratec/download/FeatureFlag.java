package com.renratec.download;

/** Installs a downloaded package for the download side (set through DownloadInitializer). */
public interface FeatureFlag {
}
