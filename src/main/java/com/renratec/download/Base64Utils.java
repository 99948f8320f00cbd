package com.renratec.download;

import android.text.TextUtils;
import android.util.Base64;

public final class Base64Utils {
    public static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(), 10);
    }

    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes = Base64.decode(str, 10);
        return new String(bytes);
    }
}
