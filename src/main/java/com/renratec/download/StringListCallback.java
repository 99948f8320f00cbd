/*
 * Callback that receives a list of strings and reports whether it is done.
 */
package com.renratec.download;

import java.util.List;

/**
 * 字符串列表回调。
 */
public interface StringListCallback {
    void onResult(List<String> urls);
    boolean isDone();
}
