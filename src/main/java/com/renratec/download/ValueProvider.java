package com.renratec.download;

/**
 * An item of an upload batch, known by its key so that a batch holds each item once.
 */
public interface ValueProvider {
    String getValue();
}
