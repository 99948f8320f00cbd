package com.renratec.download;

/**
 * A cached ad template as its table row holds it: the slot it came with, its id, its hash, its
 * address, its data and its version.
 */
public final class CacheEntry {
    public String id;
    public String key;
    public String data;
    public String extra;
    public String type;
    public String tag;
}
