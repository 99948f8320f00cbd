package com.renratec.download;

/** The default MonitorDispatcher of ServiceLocator. */
public final class DownloadProgressMonitor implements MonitorDispatcher {
}
