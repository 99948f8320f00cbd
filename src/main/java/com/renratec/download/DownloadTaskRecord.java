package com.renratec.download;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A download task as the task manager holds it: its model, its listeners by kind and the handlers
 * that the task was given.
 */
public class DownloadTaskRecord {
    public DownloadInfo info;
    // the new task's model, until prepare builds it
    public DownloadInfo.Builder infoBuilder = new DownloadInfo.Builder();
    public DataProvider saveDir;
    public StatusListener segmentRecord;
    public DownloadFilter retryRecord;
    public DownloadCallback fileRecord;
    public UriResolver errorRecord;
    public boolean paused;
    public Buffer3 chunkAdjuster;
    public ChunkStrategy chunkStrategy;
    public RetryStrategy retryStrategy;
    public DiskSpaceHandler diskSpaceHandler;
    public CompleteHandler completeHandler;
    // the single listener of a kind, when it was added as the only one
    public final Map<h, DownloadStatusListener> segmentsByType = new HashMap<>();
    // the kind that each single listener was added under
    public final SparseArray<h> typeByKey = new SparseArray<>();
    private final SparseArray<DownloadStatusListener> mainListeners = new SparseArray<>();
    private final SparseArray<DownloadStatusListener> notifyListeners = new SparseArray<>();
    private final SparseArray<DownloadStatusListener> subListeners = new SparseArray<>();

    public DownloadTaskRecord() {
    }

    public DownloadTaskRecord(DownloadInfo info) {
        this.info = info;
    }

    public final int getDownloadId() {
        return info != null ? info.getDownloadId() : 0;
    }

    public final SparseArray<DownloadStatusListener> getSegmentsByType(h type) {
        if (type == h.֏) {
            return mainListeners;
        }
        if (type == h.ؠ) {
            return notifyListeners;
        }
        if (type == h.ހ) {
            return subListeners;
        }
        return null;
    }

    public final void addSegmentListener(int key, DownloadStatusListener listener, h type, boolean single) {
        SparseArray<DownloadStatusListener> listeners = getSegmentsByType(type);
        if (listeners == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            if (single) {
                DownloadStatusListener old = segmentsByType.get(type);
                if (old != null) {
                    int index = listeners.indexOfValue(old);
                    if (index >= 0) {
                        listeners.removeAt(index);
                    }
                }
                segmentsByType.put(type, listener);
                synchronized (typeByKey) {
                    typeByKey.put(key, type);
                }
            }
            listeners.put(key, listener);
        }
    }

    /** Builds the new task's model and hands the task to the engine. */
    public final DownloadTaskRecord prepare() {
        if (info == null && infoBuilder != null) {
            info = infoBuilder.build();
        }
        DownloadController.getInstance().dispatch(this);
        return this;
    }

    public final DownloadTaskRecord addListener(int key, DownloadStatusListener listener) {
        addSegmentListener(key, listener, h.֏, false);
        return this;
    }

    public final DownloadTaskRecord addNotificationListener(int key, DownloadStatusListener listener) {
        addSegmentListener(key, listener, h.ؠ, false);
        return this;
    }

    /** Takes the listeners of a record that was waiting for this task. */
    public final void mergeFrom(DownloadTaskRecord other) {
        for (h type : h.values()) {
            SparseArray<DownloadStatusListener> listeners = other.getSegmentsByType(type);
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    int key = listeners.keyAt(i);
                    h single = other.typeByKey.get(key);
                    addSegmentListener(key, listeners.valueAt(i), type, single == type && other.segmentsByType.get(type) == listeners.valueAt(i));
                }
            }
        }
    }

    /** A second request for a running task: its model and handlers replace these, its listeners join. */
    public final void absorbRecord(DownloadTaskRecord other) {
        if (other.info != null) {
            info = other.info;
        }
        if (other.saveDir != null) {
            saveDir = other.saveDir;
        }
        if (other.segmentRecord != null) {
            segmentRecord = other.segmentRecord;
        }
        if (other.retryStrategy != null) {
            retryStrategy = other.retryStrategy;
        }
        if (other.chunkStrategy != null) {
            chunkStrategy = other.chunkStrategy;
        }
        if (other.diskSpaceHandler != null) {
            diskSpaceHandler = other.diskSpaceHandler;
        }
        if (other.completeHandler != null) {
            completeHandler = other.completeHandler;
        }
        mergeFrom(other);
    }

    /** Tells the main listeners that the task was not started. */
    public final void notifyFailure() {
        synchronized (mainListeners) {
            for (int i = 0; i < mainListeners.size(); i++) {
                DownloadStatusListener listener = mainListeners.valueAt(i);
                if (listener != null) {
                    listener.onDownloadCancel(info);
                }
            }
        }
    }
}
