package com.renratec.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Reads the download stream ahead on a thread of its own into a fixed set of chunks: {@link #read} takes
 * the next filled chunk (size -1 at the end), {@link #release} gives it back to be filled again.
 */
public final class BufferedStreamReader implements Source2 {
    private final InputStream stream;
    private final BlockingQueue<ByteChunk> free;
    private final BlockingQueue<ByteChunk> filled;
    private volatile IOException failure;
    private volatile boolean closed;
    private final Thread thread;

    public BufferedStreamReader(InputStream stream, int bufferSize, int count) {
        this.stream = stream;
        int chunks = count < 1 ? 1 : count;
        this.free = new ArrayBlockingQueue<>(chunks);
        this.filled = new ArrayBlockingQueue<>(chunks);
        for (int i = 0; i < chunks; i++) {
            free.add(new ByteChunk(bufferSize));
        }
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                fill();
            }
        });
        this.thread.start();
    }

    private void fill() {
        try {
            while (!closed) {
                ByteChunk chunk = free.take();
                try {
                    chunk.size = stream.read(chunk.data);
                } catch (IOException e) {
                    failure = e;
                    chunk.size = -1;
                }
                filled.put(chunk);
                if (chunk.size == -1) {
                    return;
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public final ByteChunk read() throws IOException {
        try {
            ByteChunk chunk = filled.take();
            if (chunk.size == -1 && failure != null) {
                throw failure;
            }
            return chunk;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public final void release(ByteChunk chunk) {
        if (chunk != null) {
            free.offer(chunk);
        }
    }

    @Override
    public final void close2() {
        closed = true;
        thread.interrupt();
        try {
            stream.close();
        } catch (Throwable ignored) {
        }
    }
}
