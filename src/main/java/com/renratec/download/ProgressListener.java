package com.renratec.download;

public interface ProgressListener {
    void onProgress(int progress);
}
