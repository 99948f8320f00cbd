/*
 * Orders Files oldest first by last-modified times read in advance into a map, for FileCache3's
 * initial load; every compared file must have an entry in that map.
 */
package com.renratec.download;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;

final class ModifiedTimeComparator implements Comparator {
    final FileCache3 cache;
    final HashMap modifiedTimes;

    ModifiedTimeComparator(FileCache3 cache, HashMap modifiedTimes) {
        this.cache = cache;
        this.modifiedTimes = modifiedTimes;
    }

    @Override
    public final int compare(Object value1, Object value2) {
        // Only the sign of the long difference is returned, never a cast to int, so large gaps
        // cannot overflow; for example, 5000 minus 2000 is 3000, which returns 1.
        long diff = (Long) this.modifiedTimes.get((File) value1) - (Long) this.modifiedTimes.get((File) value2);
        if (diff < 0) {
            return -1;
        }
        return diff > 0 ? 1 : 0;
    }
}
