package com.renratec.download;

/** A request's install hook: its tag, and whether the finished task may be handed to the installer. */
public interface DownloadTaskCallback {
    String getName();

    boolean isEnabled();
}
