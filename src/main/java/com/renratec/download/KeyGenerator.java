package com.renratec.download;

/**
 * 由图片地址生成磁盘缓存文件名
 */
public interface KeyGenerator {
    String generate(String key);
}
