package com.renratec.download;

/**
 * Hears the media volume that VolumeMonitor reads when the system reports a volume change.
 */
public interface ProgressListener {
    void onProgress(int volume);
}
