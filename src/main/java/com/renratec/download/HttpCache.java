package com.renratec.download;

/**
 * The cache that the app may hand the SDK in its settings ({@link RequestConfig2#cache}); the SDK
 * hands it on to its builder and calls none of its members.
 */
public interface HttpCache {
}
