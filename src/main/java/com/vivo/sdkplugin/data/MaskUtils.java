/*
 * Masks a string for display, choosing one of three shapes by what InputValidator says the input
 * is. Each shape keeps a few leading characters and usually the last one, with a decoded filler
 * placed in between.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.sdkplugin.validation.InputValidator;

public class MaskUtils {
    public static String mask(String s) {
        String resultString;
        if (TextUtils.isEmpty(s)) {
            // 空数据，返回空串
            resultString = "";
        } else if (InputValidator.isValidFormat(s)) {
            String[] ss = s.split(StringDecoder.decode("Jw=="));
            // Only the part before the separator is shortened; ss[1] is appended unchanged after
            // the separator.
            int length = ss[0].length();
            if (length > 3) {
                // The kept prefix is the length minus 3, capped at 4. A 5-char part keeps 2 chars,
                // then the filler and its last char; an 8-char part keeps 4.
                int sub = length - 3;
                if (sub > 4) {
                    sub = 4;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(ss[0].substring(0, sub)).append(StringDecoder.decode("TUI="))
                        .append(ss[0].substring(ss[0].length() - 1))
                        .append(StringDecoder.decode("Jw==")).append(ss[1]);
                resultString = sb.toString();
            } else {
                resultString = s;
            }
        } else if (InputValidator.isValidCode(s)) {
            // Keeps the first 3 chars and everything from index 7, so indices 3 to 6 become the
            // filler; an 11-char input keeps 3 chars, the filler, and the last 4.
            resultString = s.substring(0, 3) + StringDecoder.decode("TUIbTA==") +
                    s.substring(7);
        } else {
            // 其他数据
            int length = s.length();
            if (length > 3) {
                int sub = length - 3;
                if (sub > 4) {
                    sub = 4;
                }
                resultString = s.substring(0, sub) + StringDecoder.decode("TUI=") +
                        s.substring(s.length() - 1);

            } else if (length == 3) {
                resultString = s.substring(0, 1) + StringDecoder.decode("TQ==") +
                        s.substring(s.length() - 1);
            } else if (length == 2) {
                resultString = s.substring(0, 1) + StringDecoder.decode("TQ==");
            } else {
                // 1 不脱敏
                resultString = s;
            }
        }
        return resultString;
    }
}
