package com.renratec.download;

import java.io.EOFException;

public interface Skipper {

    boolean skip(BufferedSource2 source, int version) throws EOFException;

    Skipper DEFAULT = new Skipper() {
        @Override
        public final boolean skip(BufferedSource2 source, int version) throws EOFException {
            source.skip(version);
            return true;
        }
    };
}
