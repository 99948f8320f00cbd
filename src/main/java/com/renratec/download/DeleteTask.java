/*
 * Deletes every File in a given set, one by one. FileCache3.trimToSize fills the set and posts
 * this task to a background executor, keeping deletion out of its locked section.
 */
package com.renratec.download;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

final class DeleteTask implements Runnable {
    final FileCache3 cache;
    final HashSet files;

    DeleteTask(FileCache3 cache, HashSet files) {
        this.cache = cache;
        this.files = files;
    }

    @Override
    public final void run() {
        Iterator iterator = this.files.iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            try {
                // A failure or exception on one file is swallowed, so the remaining files are
                // still tried.
                file.delete();
            } catch (Throwable e) {
            }
        }
    }
}
