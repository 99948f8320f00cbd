/*
 * Keeps a size-bounded directory of files keyed by name, tracking them in an access-ordered map so
 * that the least recently used come first. On construction it checks the directory, then on a
 * background thread loads existing files sorted by last-modified time and schedules a trim.
 * resolveFile finds or registers a file for a key, notifies listeners and pushes the trim back.
 * onDownloadStart and onDownloadEnd count keys in use so trimToSize skips those files. The map is
 * guarded by the write lock alone, and the trim is debounced on the main handler and run in the
 * background.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FileCache3 extends DownloadPathProvider {
    public final File cacheDir;
    /**
     * The third constructor argument true makes iteration run from least to most recently
     * accessed, which trimToSize relies on to evict the oldest entries first.
     */
    final LinkedHashMap<String, File> fileMap = new LinkedHashMap<>(0, 0.75F, true);
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    final ReentrantReadWriteLock.WriteLock writeLock = this.rwLock.writeLock();

    /**
     * 104857600 is 100 × 1024 × 1024 bytes (100 MiB), the limit the scheduled trim passes to
     * trimToSize.
     */
    public volatile long maxSize = 104857600;
    /**
     * Fraction of the limit a trim shrinks the cache to; with the defaults, 100 MiB × 0.5 = 50
     * MiB.
     */
    volatile float trimRatio = 0.5F;
    /**
     * Per-key count of downloads in progress; a file whose name has a count is not evicted.
     */
    final KeyCounter keyCounter = new KeyCounter();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Backed by a ConcurrentHashMap so listeners can be added while trimToSize or resolveFile
     * iterates the set.
     */
    public final Set<CacheListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public final Runnable trimTask;

    public FileCache3(File dir) throws IOException {
        // Runs on the main handler once the debounce delay ends and only hands the work to the
        // background executor, so the scan of file sizes never runs on the main thread.
        this.trimTask = new Runnable() {
            @Override
            public final void run() {
                ExecutorManager.getInstance().postBackground(new Runnable() {
                    @Override
                    public final void run() {
                        FileCache3.trimToSize(FileCache3.this, FileCache3.this.maxSize);
                    }
                }, 1);
            }
        };
        // All four checks must pass, and the message records each result so the failing one can be
        // seen.
        if (!dir.exists() || !dir.isDirectory() || !dir.canRead() || !dir.canWrite()) {
            String s = StringDecoder.decode("") +
                    dir.exists() + StringDecoder.decode("") +
                    dir.isDirectory() + StringDecoder.decode("") +
                    dir.canRead() + StringDecoder.decode("") +
                    dir.canWrite();
            throw new IOException(StringDecoder.decode("") + s);
        }
        this.cacheDir = dir;
        ExecutorManager.getInstance().postBackground(new Runnable() {
            @Override
            public final void run() {
                // Filling the map under the write lock serializes the initial load with
                // resolveFile and trimToSize.
                FileCache3.this.writeLock.lock();
                try {
                    File[] files = FileCache3.this.cacheDir.listFiles();
                    // listFiles returns null on an I/O error; that case and an empty directory
                    // both leave the map empty.
                    if (files != null && files.length > 0) {
                        HashMap map = new HashMap(files.length);
                        ArrayList list = new ArrayList(files.length);
                        for (File file : files) {
                            // Subdirectories are skipped; only regular files are tracked and
                            // counted toward the size.
                            if (file.isFile()) {
                                list.add(file);
                                // Modification times are read once, before sorting, so the
                                // comparator works on fixed values even if files change during the
                                // sort.
                                map.put(file, Long.valueOf(file.lastModified()));
                            }
                        }
                        // Inserting in oldest-first order makes the oldest file the least recently
                        // used entry. For example, files modified at 300, 100 and 200 go in as
                        // 100, 200, 300, so the one at 100 is evicted first.
                        Collections.sort(list, new ModifiedTimeComparator(FileCache3.this, map));
                        for (File file : (ArrayList<File>) list) {
                            FileCache3.this.fileMap.put(file.getName(), file);
                        }
                    }
                } finally {
                    FileCache3.this.writeLock.unlock();
                }
                // Runs after the lock is released, so the first trim is scheduled only once the
                // existing files are in the map.
                FileCache3.this.scheduleTrim();
            }
        }, 5);
    }

    // Evicts files not in use, least recently used first, once the total size exceeds the limit,
    // until it drops to limit * trimRatio; evicted files are renamed and deleted in the background.
    static void trimToSize(FileCache3 cache, long limit) {
        HashSet filesToDelete = new HashSet<>();
        cache.writeLock.lock();

        HashSet keysToRemove = null;
        try {
            // File.length() returns 0 for a missing file, so stale entries add nothing to the
            // total.
            long total = 0L;
            for (Map.Entry<String, File> entry : cache.fileMap.entrySet()) {
                total += entry.getValue().length();
            }
            // Returning here skips the listener calls and the delete task; the finally block still
            // releases the lock.
            if (total <= limit) {
                return;
            }
            // For example, a limit of 100 MiB and a ratio of 0.5 give a 50 MiB target: with 120
            // MiB stored, eviction goes on until at most 50 MiB remain.
            long targetSize = (long) (limit * cache.trimRatio);
            keysToRemove = new HashSet<>();
            for (Map.Entry<String, File> entry : cache.fileMap.entrySet()) {
                File value = entry.getValue();
                // Entries whose file is gone are dropped from the map without counting toward the
                // space freed.
                if (value == null || !value.exists()) {
                    keysToRemove.add(entry.getKey());
                } else if (!cache.keyCounter.contains(value.getName())) {
                    // Reached only for files with no download in progress, looked up in keyCounter
                    // by file name.
                    long length = value.length();
                    // The file is renamed here under the lock, and the renamed file is deleted
                    // later by DeleteTask.
                    File file = new File(value.getAbsolutePath() + StringDecoder.decode(""));
                    // If the rename fails, the entry stays in the map and its size is not
                    // subtracted.
                    if (value.renameTo(file)) {
                        filesToDelete.add(file);
                        keysToRemove.add(entry.getKey());
                        total -= length;
                        // Stops at the first eviction that brings the total to or below the
                        // target, so the more recently used files are kept.
                        if (total <= targetSize) {
                            break;
                        }
                    }
                }
            }
            // Keys are removed after the loop because removing during entrySet iteration would
            // throw ConcurrentModificationException.
            for (String removedKey : (HashSet<String>) keysToRemove) {
                cache.fileMap.remove(removedKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cache.writeLock.unlock();
        }

        // Listeners are called after the lock is released.
        for (CacheListener listener : cache.listeners) {
            listener.onFilesEvicted(keysToRemove);
        }
        ExecutorManager.getInstance().postBackground(new DeleteTask(cache, filesToDelete), 1);
    }

    /**
     * Removing any pending trim before posting debounces it: many calls within ten seconds lead to
     * one trim, ten seconds after the last call.
     */
    public final void scheduleTrim() {
        this.handler.removeCallbacks(this.trimTask);
        this.handler.postDelayed(this.trimTask, 10000L);
    }

    @Override
    public final void onDownloadStart(String key) {
        // Null or empty keys are ignored, as KeyCounter also does.
        if (!TextUtils.isEmpty(key)) {
            this.keyCounter.increment(key);
        }
    }

    @Override
    public final void onDownloadEnd(String key) {
        if (!TextUtils.isEmpty(key)) {
            this.keyCounter.decrement(key);
        }
    }

    @Override
    public final File resolveFile(String key) {
        File file;
        this.writeLock.lock(); // get on the access-ordered map moves the entry: no shared read lock
        file = this.fileMap.get(key);
        this.writeLock.unlock();

        // A hit returns the stored File, which is now the most recently used entry.
        if (file != null) {
            return file;
        }

        // On a miss, only a path under cacheDir is registered; nothing is created on disk here.
        File newFile = new File(this.cacheDir, key);
        this.writeLock.lock();
        this.fileMap.put(key, newFile);
        this.writeLock.unlock();

        for (CacheListener listener : this.listeners) {
            listener.onFileCreated(key);
        }

        // Each newly registered key pushes the pending trim back by another ten seconds.
        this.scheduleTrim();
        return newFile;
    }

    @Override
    public final File resolveTempFile(String key) {
        // Does not block. It returns null when the lock is held, as during a trim or the initial
        // load, and also for an unknown key. Unlike resolveFile, it never registers a key or
        // notifies listeners.
        if (this.writeLock.tryLock()) {
            File file = this.fileMap.get(key);
            this.writeLock.unlock();
            return file;
        }
        return null;
    }

    /**
     * Reference count per key; the synchronized methods keep increments and decrements from
     * different threads consistent.
     */
    static final class KeyCounter {
        private final Map<String, Integer> counts = new HashMap<>();

        final synchronized void increment(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = this.counts.get(key);
                if (count == null) {
                    this.counts.put(key, 1);
                } else {
                    this.counts.put(key, count + 1);
                }
            }
        }

        final synchronized void decrement(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = this.counts.get(key);
                if (count != null) {
                    // Removing the key at a count of 1 keeps contains() true only while at least
                    // one download is active; decrementing an unknown key does nothing.
                    if (count == 1) {
                        this.counts.remove(key);
                    } else {
                        this.counts.put(key, count - 1);
                    }
                }
            }
        }

        final synchronized boolean contains(String key) {
            return !TextUtils.isEmpty(key) && this.counts.containsKey(key);
        }
    }

    public interface CacheListener {
        void onFileCreated(String key);
        void onFilesEvicted(Set<String> keys);
    }
}
