package com.renratec.download;

import android.text.TextUtils;

/** 键值对模型类，用于键值对数据配置 */
public final class KeyValue {
    public final String key;
    public final String value;

    // 构造方法
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KeyValue keyValue = (KeyValue) o;
        if (TextUtils.equals(key, keyValue.key) && TextUtils.equals(value, keyValue.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (31 * (key == null ? 0 : key.hashCode())) + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("") + key + StringDecoder.decode("") + value + StringDecoder.decode("");
    }

}
