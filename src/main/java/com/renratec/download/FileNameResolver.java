package com.renratec.download;

/**
 * 按序号（从 1 开始）取配置表中的值。
 */
public interface FileNameResolver {
    long resolve(int index, int offset);
}
