package com.renratec.download;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the int values of a binary stream, big-endian. */
public final class BinaryReader {
    private final DataInputStream input;

    public BinaryReader(InputStream input) {
        this.input = new DataInputStream(input);
    }

    public final int readIntValue() throws IOException {
        return input.readInt();
    }
}
