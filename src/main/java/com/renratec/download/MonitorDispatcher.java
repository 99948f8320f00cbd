package com.renratec.download;

/** Hands the download side's monitoring events on; DownloadProgressMonitor is the default one. */
public interface MonitorDispatcher {
}
