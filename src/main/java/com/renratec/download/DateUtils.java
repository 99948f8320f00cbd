/*
 * Formats dates with one fixed UTC pattern and parses date text, first with that strict pattern
 * and then with a list of fallback patterns. The main formatter is kept per thread, while fallback
 * formatters are created lazily into a shared array guarded by a lock on the pattern array.
 */
package com.renratec.download;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import okhttp3.internal.Util;

public final class DateUtils {
    /**
     * SimpleDateFormat holds mutable state, so each thread gets its own strict instance.
     */
    private static final ThreadLocal<DateFormat> formatHolder = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            DateFormat format = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
            format.setLenient(false);
            format.setTimeZone(Util.UTC);
            return format;
        }
    };
    // Fallback patterns tried in order when the main format does not match.
    private static final String[] datePatterns = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private static final DateFormat[] cachedFormats = new DateFormat[datePatterns.length];

    public static String format(Date value) {
        return formatHolder.get().format(value);
    }

    public static Date parse(String value) {
        // Empty input returns null; a null value would throw here.
        if (value.length() == 0) {
            return null;
        } else {
            ParsePosition position = new ParsePosition(0);
            DateFormat formatter = formatHolder.get();
            Date result = formatter.parse(value, position);
            // The strict pattern counts only if it consumed the whole string; a partial match
            // falls through to the fallbacks.
            if (position.getIndex() == value.length()) {
                return result;
            } else {
                synchronized (datePatterns) {
                    int patternCount = datePatterns.length;
                    for (int i = 0; i < patternCount; ++i) {
                        DateFormat format = cachedFormats[i];
                        if (format == null) {
                            format = new SimpleDateFormat(datePatterns[i], Locale.US);
                            format.setTimeZone(Util.UTC);
                            cachedFormats[i] = format;
                        }

                        position.setIndex(0);
                        result = format.parse(value, position);
                        // Fallbacks are lenient and accept any match that advanced the position,
                        // even one leaving trailing text; the first such pattern wins, and null
                        // means none matched.
                        if (position.getIndex() != 0) {
                            return result;
                        }
                    }

                    return null;
                }
            }
        }
    }
}
