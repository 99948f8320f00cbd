package com.renratec.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 下载的目标文件：file 定位写入位置，stream 经缓冲写入；flush 把缓冲写到磁盘。
 */
public final class DownloadFileHandle {
    public final RandomAccessFile file;
    public final BufferedOutputStream stream;

    public DownloadFileHandle(File target, int bufferSize) throws IOException {
        this.file = new RandomAccessFile(target, "rw");
        FileOutputStream out = new FileOutputStream(file.getFD());
        this.stream = bufferSize > 0 ? new BufferedOutputStream(out, bufferSize) : new BufferedOutputStream(out);
    }

    public void flush() throws IOException {
        stream.flush();
        file.getFD().sync();
    }

    public void close() throws IOException {
        try {
            stream.close();
        } finally {
            file.close();
        }
    }
}
