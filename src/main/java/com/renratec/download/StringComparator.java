package com.renratec.download;

/**
 * 由下载地址与保存路径算出任务 id（SdkContext.compare）。
 */
public interface StringComparator {
    int compare(String url, String savePath);
}
