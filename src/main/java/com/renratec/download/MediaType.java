package com.renratec.download;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaType {
    private static final Pattern PARAMETER_PATTERN = Pattern.compile(StringDecoder.decode(""));
    private static final Pattern TYPE_PATTERN = Pattern.compile(StringDecoder.decode(""));
    private final String charset;
    private final String subtype;
    private final String text;
    private final String type;

    private MediaType(String text, String type, String subtype, String charset) {
        this.text = text;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    public static MediaType parse(String text) {
        Matcher matcher = TYPE_PATTERN.matcher(text);
        if (!matcher.lookingAt()) {
            return null;
        }
        String charset = null;
        String type = matcher.group(1).toLowerCase(Locale.US);
        String subtype = matcher.group(2).toLowerCase(Locale.US);
        Matcher parameterMatcher = PARAMETER_PATTERN.matcher(text);
        int end = matcher.end();
        while (end < text.length()) {
            parameterMatcher.region(end, text.length());
            if (parameterMatcher.lookingAt()) {
                String name = parameterMatcher.group(1);
                if (name != null && name.equalsIgnoreCase(StringDecoder.decode(""))) {
                    String value = parameterMatcher.group(2);
                    if (value != null) {
                        // strip surrounding quotes
                        if (value.startsWith(StringDecoder.decode(""))) {
                            if (value.endsWith(StringDecoder.decode(""))) {
                                if (value.length() > 2) {
                                    value = value.substring(1, value.length() - 1);
                                }
                            }
                        }
                    } else {
                        value = parameterMatcher.group(3);
                    }
                    if (charset != null) {
                        if (!value.equalsIgnoreCase(charset)) {
                            return null;
                        }
                    }
                    charset = value;
                }
                end = parameterMatcher.end();
            } else {
                return null;
            }
        }
        return new MediaType(text, type, subtype, charset);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof MediaType) && ((MediaType) obj).text.equals(this.text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
