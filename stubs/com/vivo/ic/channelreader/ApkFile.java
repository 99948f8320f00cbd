package com.vivo.ic.channelreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in part of the channel reader: finds an APK's zip comment and the id-value pairs of
 * its APK signing block.
 */
final class ApkFile {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private ApkFile() {
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Offset of the end-of-central-directory record. */
    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long offset = length - EOCD_SIZE; offset >= 0 && offset >= length - EOCD_SIZE - 0xffff; offset--) {
            ByteBuffer record = read(file, offset, EOCD_SIZE);
            if (record.getInt(0) == EOCD_SIGNATURE && offset + EOCD_SIZE + (record.getShort(20) & 0xffff) == length) {
                return offset;
            }
        }
        throw new IOException("not a zip file");
    }

    static String readComment(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            int length = read(file, eocd, EOCD_SIZE).getShort(20) & 0xffff;
            return new String(read(file, eocd + EOCD_SIZE, length).array(), "UTF-8");
        }
    }

    /** The value stored under the id in the APK signing block, or null when there is none. */
    static byte[] readBlockValue(File apk, int id) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirectory = read(file, findEocd(file), EOCD_SIZE).getInt(16) & 0xffffffffL;
            if (centralDirectory < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(file, centralDirectory - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int pairId = pairs.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                if (pairId == id) {
                    return value;
                }
            }
            return null;
        }
    }
}
