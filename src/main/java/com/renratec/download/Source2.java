package com.renratec.download;

import java.io.IOException;

/**
 * 分块读取下载数据流：read 取下一块（size 为 -1 时读完），release 交还该块，close2 关闭数据流。
 */
public interface Source2 {
    ByteChunk read() throws IOException;

    void release(ByteChunk chunk);

    void close2();
}
