package com.renratec.download;

public final class ByteChunk {
    public final byte[] data;
    public int size;
    ByteChunk next;

    ByteChunk(int size) {
        this.data = new byte[size];
    }
}
