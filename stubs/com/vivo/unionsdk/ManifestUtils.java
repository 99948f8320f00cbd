package com.vivo.unionsdk;

import android.text.TextUtils;

/**
 * Stand-in for the union SDK's manifest helper: a boolean attribute, or its default when absent.
 */
public final class ManifestUtils {
    public static boolean matchesFlag(String value, boolean defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }
}
