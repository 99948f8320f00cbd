package com.renratec.download;

public final class DownloadController2$1 implements Runnable {
    final DownloadController2 this$0;

    public DownloadController2$1(DownloadController2 controller) {
        this.this$0 = controller;
    }

    @Override
    public final void run() {
        for (DownloadSettings listener : TaskController.collectCallbacks(this$0.listeners)) {
            listener.onRetry(this$0.getResult());
        }
    }
}
