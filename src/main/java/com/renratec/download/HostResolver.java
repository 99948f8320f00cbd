package com.renratec.download;

/**
 * Resolves a host name to the address that requests go to, when the app sets one; HttpClientStack
 * then sends the original host along in a header.
 */
public abstract class HostResolver {
    public static volatile HostResolver instance;

    public abstract String resolve(String host);
}
