package com.ss.android.socialbase.downloader.model;

/**
 * 请求头：名称(֏)与取值(ؠ)。
 */
public final class e {
    public final String ֏;
    public final String ؠ;

    public e(String name, String value) {
        this.֏ = name;
        this.ؠ = value;
    }
}
