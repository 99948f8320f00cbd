package com.vivo.unionsdk;

import java.util.Map;

/**
 * Stand-in for the union SDK's request parameter helper: the first key and value of a request.
 */
public final class ParamUtils {
    public static String[] firstEntry(Map<?, ?> params) {
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            return new String[]{String.valueOf(entry.getKey()), String.valueOf(entry.getValue())};
        }
        return new String[0];
    }
}
