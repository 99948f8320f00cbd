package com.bytedance.sdk.openadsdk.params;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 视频缓存文件写入器：按给定模式打开缓存文件，定位到已有长度后追加写入
 */
public final class h {
    public final RandomAccessFile ֏;

    public h(File file, String mode) throws a {
        try {
            this.֏ = new RandomAccessFile(file, mode);
        } catch (IOException | IllegalArgumentException e) {
            throw new a(e);
        }
    }

    public final void ֏(long position) throws a {
        try {
            this.֏.seek(position);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public final void ֏(byte[] buffer, int length) throws a {
        try {
            this.֏.write(buffer, 0, length);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    /**
     * 缓存文件打开或写入失败
     */
    public static final class a extends Exception {
        public a(Throwable cause) {
            super(cause);
        }
    }
}
