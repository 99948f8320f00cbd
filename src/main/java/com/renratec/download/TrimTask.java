package com.renratec.download;

public final class TrimTask implements Runnable {
    final FileCache3 cache;

    public TrimTask(FileCache3 cache) {
        this.cache = cache;
    }

    // A limit of zero evicts every file that is not in use.
    @Override
    public final void run() {
        FileCache3.trimToSize(this.cache, 0L);
    }
}
