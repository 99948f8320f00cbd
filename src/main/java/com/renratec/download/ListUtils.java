/*
 * Null-safe emptiness checks for lists: a null list and a zero-size list both count as empty.
 */
package com.renratec.download;

import java.util.List;

public final class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

}
