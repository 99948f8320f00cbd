package com.renratec.download;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import okio.BufferedSink;

/**
 * A journal-backed disk cache whose entries each hold a fixed number of files. When the stored
 * size exceeds the limit, entries are removed in the background.
 */
public final class DiskLruCache implements Closeable, Flushable {
    static final Pattern KEY_PATTERN = Pattern.compile(StringDecoder.decode(""));

    FileDeleter fileSystem;
    int valueCount;
    BufferedSink journal;
    LinkedHashMap<String, Entry> lruEntries;
    int redundantOpCount;
    /**
     * True if this cache has been initialized.
     */
    boolean initialized;
    boolean needsTrim;
    boolean closed;
    private long size;
    private long maxSize;
    private Executor executor;
    private Runnable cleanupRunnable;

    final class Entry {
        String key;
        /**
         * Lengths of this entry's files.
         */
        long[] lengths;
        /**
         * The ongoing edit or null if this entry is not being edited.
         */
        Editor currentEditor;
        /**
         * True once the entry has been published.
         */
        boolean readable;
        /**
         * Clean files which hold the committed data.
         */
        File[] cleanFiles;
        /**
         * Dirty files used for currently ongoing edit.
         */
        File[] dirtyFiles;


        /**
         * Writes each length as a space-prefixed decimal number.
         */
        final void writeLengths(BufferedSink writer) throws IOException {
            for (long length : lengths) {
                writer.writeByte(' ').writeDecimalLong(length);
            }
        }
    }

    /**
     * Closes this cache. Stored values will remain on the filesystem.
     */
    @Override
    public final void close() throws IOException {
        synchronized (this) {
            if (!initialized || closed) {
                closed = true;
                return; // Not initialized or already closed.
            }
            for (Entry entry : lruEntries.values().toArray(new Entry[lruEntries.size()])) {
                if (entry.currentEditor != null) {
                    Editor editor = entry.currentEditor;
                    synchronized (editor.diskLruCache) {
                        Entry editorEntry = editor.entry;
                        if (editor.done) {
                            throw new IllegalStateException();
                        }
                        if (editorEntry.currentEditor == editor) {
                            editor.diskLruCache.completeEdit(editor);
                        }
                        editor.done = true;
                    }
                }
            }
            trimToSize();
            journal.close();
            journal = null;
            closed = true;
        }
    }

    /**
     * Force buffered operations to the filesystem.
     */
    @Override
    public final synchronized void flush() throws IOException {
        if (!initialized) {
            return; // Nothing to do
        }
        checkNotClosed();
        trimToSize();
        journal.flush();
    }

    public final class Editor {
        Entry entry;
        boolean done;
        DiskLruCache diskLruCache;
    }


    private void completeEdit(Editor editor) throws IOException {
        synchronized (this) {
            Entry entry = editor.entry;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            // Discard the uncommitted files of this edit.
            for (int i = 0; i < valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                fileSystem.delete(dirty);
            }
            redundantOpCount++;
            entry.currentEditor = null;
            BufferedSink journalWriter;
            if (entry.readable) {
                entry.readable = true;
                journal.writeUtf8(StringDecoder.decode("")).writeByte(' ');
                journal.writeUtf8(entry.key);
                entry.writeLengths(journal);
                journalWriter = journal;
            } else {
                lruEntries.remove(entry.key);
                journal.writeUtf8(StringDecoder.decode("")).writeByte(' ');
                journal.writeUtf8(entry.key);
                journalWriter = journal;
            }
            journalWriter.writeByte('\n');
            journal.flush();

            if (size > maxSize || journalRebuildRequired()) {
                executor.execute(cleanupRunnable);
            }
        }
    }

    /**
     * We only rebuild the journal when it will halve the size of the journal and eliminate at least
     * 2000 ops.
     */
    private boolean journalRebuildRequired() {
        final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;
        return redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD
                && redundantOpCount >= lruEntries.size();
    }

    /**
     * Removes the entry, abandoning any ongoing edit of it, and records the removal in the journal.
     *
     * @return true
     */

    private boolean removeEntry(Entry entry) throws IOException {
        if (entry.currentEditor != null) {
            Editor current = entry.currentEditor;
            Entry entryOfCurrentEditor = current.entry;
            if (entryOfCurrentEditor.currentEditor == current) {
                DiskLruCache diskLruCache = current.diskLruCache;
                for (int i = 0; i < diskLruCache.valueCount; i++) {
                    try {
                        File dirty = current.entry.dirtyFiles[i];
                        diskLruCache.fileSystem.delete(dirty);
                    } catch (IOException e) {
                        // Best-effort cleanup of the abandoned edit.
                    }
                }
                current.entry.currentEditor = null;
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFiles[i];
            fileSystem.delete(file);
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journal.writeUtf8(StringDecoder.decode(""))
                .writeByte(' ')
                .writeUtf8(entry.key)
                .writeByte('\n');
        lruEntries.remove(entry.key);

        if (journalRebuildRequired()) {
            executor.execute(cleanupRunnable);
        }
        return true;
    }

    /**
     * Returns true if this cache has been closed.
     */
    private synchronized boolean isClosed() {
        return closed;
    }

    private synchronized void checkNotClosed() {
        if (isClosed()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    private void trimToSize() throws IOException {
        while (size > maxSize) {
            removeEntry(lruEntries.values().iterator().next());
        }
        needsTrim = false;
    }
}
