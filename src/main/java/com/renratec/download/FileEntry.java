package com.renratec.download;

/**
 * 视频缓存条目：缓存键、资源总长度、内容类型与缓存类型（0 共用缓存，1 私有缓存）
 */
public final class FileEntry {
    public final String key;
    public final int majorVersion;
    public final String meta;
    public final int type;

    public FileEntry(String key, int majorVersion, String meta, int type) {
        this.key = key;
        this.majorVersion = majorVersion;
        this.meta = meta;
        this.type = type;
    }
}
