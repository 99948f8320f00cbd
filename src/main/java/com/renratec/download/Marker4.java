package com.renratec.download;

/**
 * 标记接口4
 */
public interface Marker4 {
    // 标记接口，无方法定义
}
