package com.bytedance.sdk.openadsdk.params.cache;

/**
 * 视频预载请求：a 视频地址，b 预载长度，c 缓存文件名（为空时按地址生成）
 */
public final class b {
    public String a;
    public int b;
    public String c;
}
