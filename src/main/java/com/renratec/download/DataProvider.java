package com.renratec.download;

/**
 * 下载任务的监控依赖：任务记录带着它，状态处理器与上报方拿它判断与上报状态；
 * IntArrayProvider 还给出它关注的状态码。
 */
public interface DataProvider {
}
