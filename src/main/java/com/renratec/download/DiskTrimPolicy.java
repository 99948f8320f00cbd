package com.renratec.download;

import java.io.File;
import java.util.List;

/**
 * A folder of cached files kept within its limit: a file that is used is touched, and its folder is
 * trimmed in the background, the least recently used files first. Each subclass holds the limit
 * (FileCountTrimmer: a number of files, SizeLimitedTrimmer: their size).
 */
public abstract class DiskTrimPolicy {

    /** Marks the file as used now and trims its folder. */
    public void recordFile(final File file) {
        ExecutorManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                file.setLastModified(System.currentTimeMillis());
                File dir = file.getParentFile();
                if (dir != null) {
                    trim(FileUtils.sortedFiles(dir));
                }
            }
        }, 5);
    }

    /** The kept file of that name in the folder, or null. */
    public File fileFor(String name, File dir) {
        File file = new File(dir, name);
        return file.exists() ? file : null;
    }

    /** Deletes files, oldest first, until the folder is within the limit. */
    public abstract void trim(List<File> files);

    protected long totalSize(List<File> files) {
        long size = 0L;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    /** Whether files of this size and count are within the limit (nothing to delete). */
    protected abstract boolean exceedsLimit(long size, int count);

    /** Whether a trim may stop at this size and count. */
    protected abstract boolean belowTarget(long size, int count);
}
