package com.renratec.download;

import java.io.IOException;

public final class WireTagChecker {

    public static final void checkTag(BinaryReader stream, int expectedTag) throws IOException {
        int actualTag = stream.readIntValue();
        if (actualTag != expectedTag) {
            throw new IOException(StringDecoder.decode("") +
                    Integer.toHexString(expectedTag) + StringDecoder.decode("") + Integer.toHexString(actualTag) + StringDecoder.decode(""));
        }
    }
}
