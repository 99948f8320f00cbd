package com.renratec.download;

import android.os.SystemClock;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.e.d;
import com.ss.android.socialbase.downloader.e.f;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import com.app.download.HeaderUtils;

public final class DownloadWorker {

    private static String TAG = StringDecoder.decode("");
    private final boolean throttleEnabled;
    private final boolean syncEnabled;
    private final long fastIntervalMs;
    private final long slowIntervalMs;
    public volatile long lastSavedOffset = 0;
    private final DownloadInfo task;
    private final ReadableResource source;
    private final b segment;
    private final DownloadStore lock;
    private final ActivityTracker speedMonitor;
    private final AppConfig settings;
    public long startOffset;
    public long currentOffset;
    public volatile long rangeEnd;
    public volatile long totalLength;
    private boolean usingBufferedChunks;
    private DownloadFileHandle output;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private DownloadInfoDao listener;
    private Notifier notifier;
    private TaskListCallback progressCallback;
    private volatile long lastSaveTime = 0;

    public DownloadWorker(DownloadInfo task, ReadableResource source, b segment,
                   DownloadStore lock) {
        this.task = task;
        this.listener = SdkContext.getDownloadInfoDao();
        if (this.listener instanceof DownloadDispatcher) {
            DownloadDispatcher dispatcher = (DownloadDispatcher) this.listener;
            this.notifier = dispatcher.notifier;
            this.progressCallback = dispatcher.delegate;
        }
        this.source = source;
        this.segment = segment;
        this.lock = lock;
        this.currentOffset = segment.ކ();
        this.startOffset = this.currentOffset;
        this.rangeEnd = segment.ؠ() ? segment.ށ : segment.ؠ(false);
        this.totalLength = segment.ހ;
        this.speedMonitor = ActivityTracker.getInstance();
        this.settings = AppConfig.get(this.task.getDownloadId());
        this.throttleEnabled = this.settings.getInt(
            StringDecoder.decode(""),
            0) == 1;
        if (this.throttleEnabled) {
            long configuredFast = this.settings.getInt(
                StringDecoder.decode(""),
                5000);
            long configuredSlow = this.settings.getInt(
                StringDecoder.decode(""),
                1000);
            this.fastIntervalMs = configuredFast < 500 ? 500 : configuredFast;
            this.slowIntervalMs = configuredSlow < 500 ? 500 : configuredSlow;
        } else {
            this.fastIntervalMs = 0;
            this.slowIntervalMs = 0;
        }
        this.syncEnabled = FeatureFlags.isEnabled(65536);
    }

    /**
     * 选择读取方式：配置开启且单线程大文件时使用 BufferedStreamReader，否则使用 StreamSource。
     */
    private Source2 createReader(InputStream stream) {
        int bufferSize = SdkContext.getMaxRequests();
        boolean buffered = settings.getInt(
                StringDecoder.decode(""),
                0) == 1;
        // 仅单线程且大文件启用缓冲
        boolean singleThread = (task.chunkCount == 1);
        boolean isLargeFile = task.totalBytes > (20L * 1024L * 1024L); // 超过 20MB 视为大文件
        if (buffered && singleThread && isLargeFile) {
            int count = settings.getInt(
                StringDecoder.decode(""),
                4);
            try {
                Source2 reader = new BufferedStreamReader(stream, bufferSize, count);
                usingBufferedChunks = true;
                return reader;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Source2 fallback = new StreamSource(stream, bufferSize);
        usingBufferedChunks = false;
        return fallback;
    }

    private void dispatchProgress(DownloadInfoDao dao) {
        if (dao == null) {
            return;
        }
        DownloadStore2 store = null;
        boolean sqlite = dao instanceof SqliteDownloadStore;
        if (sqlite) {
            store = ProxyFactory.getStore(HeaderUtils.isServiceAvailable());
            if (store == null) {
                return;
            }
        }

        b target = (segment.ؠ()) ? segment.ހ() : segment;
        if (target == null) {
            if (segment.ؠ()) {
                if (sqlite && store != null) {
                    store.updateSegmentBytes(segment.֏, segment.ނ, currentOffset);
                } else {
                    dao.updateBytes(segment.֏, segment.ނ, currentOffset);
                }
            }
            return;
        }

        target.֏(currentOffset);
        if (sqlite && store != null) {
            store.updateChunk(target.֏, target.ނ,
                target.֏(), currentOffset);
        } else {
            dao.updateChunk(target.֏, target.ނ,
                target.֏(), currentOffset);
        }

        if (!target.ނ()) {
            return;
        }

        boolean skipFurther = false;
        if (target.ރ()) {
            long limit = target.ބ();
            if (limit > currentOffset) {
                if (sqlite && store != null) {
                    store.updateSegmentBytes(target.֏, target.֏(), limit);
                } else {
                    dao.updateBytes(target.֏, target.֏(), limit);
                }
                skipFurther = true;
            }
        }
        if (skipFurther) {
            return;
        }

        if (sqlite && store != null) {
            store.updateSegmentBytes(target.֏, target.֏(), currentOffset);
        } else {
            dao.updateBytes(target.֏, target.֏(), currentOffset);
        }
    }

    private boolean isStopped() {
        return cancelled || finished;
    }

    private void dispatchCallback() {
        if (source == null) {
            return;
        }
        ExecutorService executor = SdkContext.getBackgroundExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        source.close();
                    } catch (Throwable ignore) {
                    }
                }
            });
        }
    }

    private void saveProgress() {
        boolean flushed = false;
        try {
            output.flush();
            flushed = true;
        } catch (Exception ignore) {
        }
        if (!flushed) {
            return;
        }
        task.updateElapsedNanos(true);
        boolean multiSegment = task.chunkCount > 1;
        DownloadStore2 store = ProxyFactory.getStore(HeaderUtils.isServiceAvailable());
        if (multiSegment) {
            dispatchProgress(progressCallback);
            if (store == null) {
                if (progressCallback != null) {
                    progressCallback.getTaskBySize(task.getDownloadId(), task.getDownloadedBytes());
                }
            } else {
                store.hasTask(task);
            }
        } else {
            if (store == null) {
                if (progressCallback != null) {
                    progressCallback.getTaskBySize(segment.֏, currentOffset);
                }
            } else {
                store.hasTask(task);
            }
        }
        lastSavedOffset = currentOffset;
    }

    public final void cancel() {
        // Idempotent: runs only once
        if (cancelled) return;
        cancelled = true;
        dispatchCallback();
    }

    public final void finish() {
        // Idempotent: runs only once
        if (finished) return;
        synchronized (lock) {
            finished = true;
        }
        dispatchCallback();
    }

    public final void download() {
        try {
            if (isStopped() || segment == null) {
                return;
            }
            long contentLength = HeaderUtils.getContentLength(source);
            if (contentLength == 0) {
                throw new f(1004,
                    StringDecoder.decode(""));
            }
            long segmentLength = segment.ؠ;
            Source2 bufferSource = null;
            try {
                output = HeaderUtils.createDownloadFile(task.getTargetDir(),
                    HeaderUtils.formatHeaderValue(task.fileName),
                    settings.getInt(StringDecoder.decode(""), -1));
                try {
                    output.file.seek(currentOffset);
                } catch (IOException e) {
                    throw new a(1054, e);
                }

                InputStream is = source.openStream();
                if (is == null) {
                    throw new a(1042,
                        new IOException(StringDecoder.decode("")));
                }
                if (task.pauseStartNanos == 0) {
                    task.pauseStartNanos = System.nanoTime();
                }

                // 按策略包装缓冲读取
                bufferSource = createReader(is);
                task.ensureExtras();
                try {
                    task.extras.put(StringDecoder.decode(""), usingBufferedChunks ? 1 : 0);
                } catch (Exception ignore) {
                }

                while (true) {
                    if (isStopped()) {
                        return;
                    }
                    // 读取一个块
                    ByteChunk chunk = bufferSource.read();
                    int bytesRead = chunk.size;
                    if (bytesRead == -1) {
                        break;
                    }

                    // 截断超出分段范围的部分
                    if (!task.ޝ && rangeEnd > (currentOffset - startOffset)
                        && rangeEnd < (currentOffset - startOffset) + bytesRead) {
                        bytesRead = (int) (rangeEnd - (currentOffset - startOffset));
                    }

                    output.stream.write(chunk.data, 0, bytesRead);
                    bufferSource.release(chunk);
                    long newOffset = currentOffset + bytesRead;
                    currentOffset = newOffset;
                    synchronized (lock) {
                        if (!syncEnabled || !finished) {
                            boolean flushed = lock.deleteRecord(bytesRead);
                            dispatchProgress(this.notifier);
                            // 检查是否需要保存进度
                            long now = SystemClock.uptimeMillis();
                            long diff = now - lastSaveTime;
                            if (throttleEnabled) {
                                // 开启降频：未满足最小间隔不持久化
                                boolean fg = speedMonitor.isForeground();
                                long minInterval = fg ? fastIntervalMs : slowIntervalMs;
                                if (diff > minInterval) {
                                    saveProgress();
                                    lastSaveTime = now;
                                }
                            } else {
                                // recordWritten 返回 true，或写入超过 64KB 且间隔超过 500ms 时保存
                                long writtenSinceSave = (currentOffset - lastSavedOffset);
                                boolean stepReached = writtenSinceSave > (64L * 1024L);
                                boolean minIntervalSatisfied = (diff > 500);
                                boolean saveNow = flushed || (stepReached && minIntervalSatisfied);
                                if (saveNow) {
                                    saveProgress();
                                    lastSaveTime = now;
                                }
                            }
                        }
                    }

                    if (!task.isNetworkAllowed()) {
                        throw new d();
                    }

                    if (!task.ޝ && rangeEnd >= 0 && (rangeEnd <= (currentOffset - startOffset))) {
                        break;
                    }
                }
            } catch (a e) {
                TraceLog.warn(TAG, StringDecoder.decode("") + e);
                if (!settings.getBoolean(StringDecoder.decode("")
                        , false) || !isStopped()) {
                    if (TraceLog.isEnabled()) {
                        e.printStackTrace();
                    }
                    throw e;
                }
                return;
            } catch (Throwable e) {
                TraceLog.warn(TAG, StringDecoder.decode("") + e);
                if (isStopped()) {
                    return;
                }
                if (TraceLog.isEnabled()) {
                    e.printStackTrace();
                }
                HeaderUtils.buildErrorMessage(e, StringDecoder.decode(""));
            } finally {
                if (bufferSource != null) {
                    bufferSource.close2();
                }

                try {
                    if (syncEnabled) {
                        synchronized (lock) {
                            if (!finished) {
                                dispatchProgress(notifier);
                                if (output != null) {
                                    saveProgress();
                                }
                            }
                        }
                    } else {
                        dispatchProgress(notifier);
                        if (output != null) {
                            saveProgress();
                        }
                    }
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
            if (task.ޝ) {
                return;
            }
            long expectedTotalBytes = (currentOffset - startOffset);
            if (expectedTotalBytes >= 0 && rangeEnd >= 0 && (rangeEnd != expectedTotalBytes)) {
                throw new a(1051, String.format(
                    StringDecoder.decode(""),
                    expectedTotalBytes, contentLength, rangeEnd, segmentLength, totalLength,
                    currentOffset, startOffset));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
