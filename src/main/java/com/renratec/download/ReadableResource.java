package com.renratec.download;

import java.io.InputStream;

public interface ReadableResource extends Store {

    /**
     * 开启数据流
     */
    InputStream openStream();

    /**
     * 关闭
     */
    void close();
}
