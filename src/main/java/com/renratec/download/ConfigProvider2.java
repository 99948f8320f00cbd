package com.renratec.download;

/** Resolves a name to its current value by a remote config. */
public interface ConfigProvider2 {
    String resolve(String name);
}
