package com.renratec.download;

/**
 * The parser settings that the app may hand the SDK in its settings ({@link RequestConfig2#parser});
 * the SDK hands them on to its log start and its builder and calls none of their members.
 */
public interface BaseConfig {
}
