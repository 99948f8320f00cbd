/*
 * Strategy for skipping input from a BufferedSource; DEFAULT treats the int argument as a byte
 * count and reports success.
 */
package com.renratec.download;

import java.io.EOFException;
import okio.BufferedSource;
import java.io.IOException;

public interface Skipper {

    boolean skip(BufferedSource source, int version) throws IOException;

    Skipper DEFAULT = new Skipper() {
        @Override
        public final boolean skip(BufferedSource source, int version) throws IOException {
            // okio throws EOFException when fewer bytes remain, so true is returned only after a
            // full skip.
            source.skip(version);
            return true;
        }
    };
}
