package com.renratec.download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long skipped = in.skip(n - totalBytesSkipped);
            if (skipped == 0L) {
                if (read() < 0) {
                    break;
                }
                skipped = 1L;
            }
            totalBytesSkipped += skipped;
        }
        return totalBytesSkipped;
    }
}
