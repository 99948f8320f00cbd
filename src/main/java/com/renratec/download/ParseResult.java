/*
 * Immutable result of a parse: a success flag, a numeric code, a message and a cached flag, all
 * set once in the constructor.
 */
package com.renratec.download;

public final class ParseResult {

    final boolean success;

    final int code;

    final String message;

    final boolean cached;

    public ParseResult(boolean success, int code, String message, boolean cached) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.cached = cached;
    }
}
