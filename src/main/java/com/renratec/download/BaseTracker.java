package com.renratec.download;

/**
 * The trackers' shared types: a page that a click summary lists.
 */
public class BaseTracker {
    public static final class PageEntry {
        public int width;
        public int height;
        public int pageId;
        public long timestamp;
    }
}
