package com.vivo.mobilead.parser;

/**
 * Stand-in for the vivo SDK's response fields: the ad network codes.
 */
public final class ParserField {
    public static final class MediaSource {
        public static final Integer VIVO = 1;
        public static final Integer TT = 2;
    }
}
