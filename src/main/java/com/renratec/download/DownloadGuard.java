package com.renratec.download;

/** The host app's hold on ad downloads (ServiceLocator.downloadGuard): while it blocks, a controller starts none. */
public interface DownloadGuard {
    boolean isBlocked();
}
