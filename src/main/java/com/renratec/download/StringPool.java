package com.renratec.download;

public final class StringPool {
    int[] offsets;
    int[] chars;

    // Constructor with default access, restricts instantiation to within package
    StringPool() {
    }

    // Reads a character at the given index from the chars array
    private static final int readChar(int[] data, int index) {
        int value = data[index / 4];
        if (((index % 4) / 2) == 0) {
            return value & 0xFFFF;
        } else {
            return value >>> 16;
        }
    }

    // Returns the string at the given index in the string pool
    public final String getString(int index) {
        if (index >= 0 && offsets != null && index < offsets.length) {
            int offset = offsets[index];
            // First character is the length of the string
            int length = readChar(chars, offset);
            StringBuilder sb = new StringBuilder(length);

            while (length-- != 0) {
                sb.append((char) readChar(chars, offset += 2));
            }
            return sb.toString();
        }
        return null;
    }
}
