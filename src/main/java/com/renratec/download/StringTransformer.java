package com.renratec.download;

/** Rewrites a text, such as a request's url, by the current remote config. */
public interface StringTransformer {
    String transform(String value);
}
