/*
 * Parses a separated string of longs once at construction and answers resolve by indexing into
 * that array, returning 0 when parsing produced no table.
 */
package com.renratec.download;

import android.text.TextUtils;

public final class ParsedLongTable implements FileNameResolver {

    private final long[] values;

    public ParsedLongTable(String raw) {
        values = parseLongs(raw);
    }

    private static long[] parseLongs(String raw) {
        // Null or empty input yields no table. A non-numeric part fails the whole parse to null
        // rather than skipping that part.
        if (TextUtils.isEmpty(raw)) return null;
        try {
            String[] parts = raw.split(StringDecoder.decode("Sw=="));
            if (parts.length == 0) return null;
            long[] result = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                result[i] = Long.parseLong(parts[i]);
            }
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    // Looks up the value for a 1-based index, clamped to the table bounds.
    @Override
    public final long resolve(int index, int offset) {
        if (values != null && values.length > 0) {
            // For a three-entry table, index 0 or 1 gives the first value, 3 gives the last, and 7
            // is clamped to the last; offset is not used.
            int i = index - 1;
            if (i < 0) i = 0;
            if (i > values.length - 1) i = values.length - 1;
            return values[i];
        } else {
            return 0L;
        }
    }
}
