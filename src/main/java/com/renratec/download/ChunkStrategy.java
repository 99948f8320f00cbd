package com.renratec.download;

/** How a request's download is split into chunks; DownloadController2 picks one from the settings, the task carries it. */
public interface ChunkStrategy {
}
