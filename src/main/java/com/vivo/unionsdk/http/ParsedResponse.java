package com.vivo.unionsdk.http;

/**
 * A server answer as a ResponseParser reads it.
 */
public abstract class ParsedResponse {
}
