/*
 * Key-value storage routed through a ContentProvider. Each call builds a content URI from
 * AppConstants.packageUrl, decoded path segments, the key and an optional inner key. Writes go
 * through ContentResolver.update, reads take the string returned by getType as the stored value,
 * and removals use delete. Writers lock on the class and readers do not. Until both the static
 * context and the application context are set, every call does nothing or returns its fallback,
 * and any failure is swallowed the same way.
 */
package com.renratec.download;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 上下文数据读写类
 * 通过ContentResolver读写键值数据
 */
public final class ProviderPrefs {
    
    // 上下文
    public static Context context;
    
    /**
     * 判断上下文数据读写是否准备就绪
     * @return true 准备完毕，false 准备没有完毕
     */
    private static boolean isReady() {
        // Both contexts are required; if either is missing, the current stack is logged through
        // Logger2 and false is returned.
        if (context != null && AppRuntime.getAppContext() != null) {
            return true;
        }
        StringDecoder.decode("");
        Logger2.logStack();
        return false;
    }
    
    /**
     * 获取ContentResolver
     * @return ContentResolver，失败返回null
     */
    private static ContentResolver getResolver() {
        // Errors while obtaining the resolver are caught here, so callers only test the result for
        // null.
        try {
            if (isReady()) {
                if (context == null) {
                    return AppRuntime.getAppContext().getContentResolver();
                } else {
                    return context.getContentResolver();
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return null;
    }
    
    /**
     * 构建键名
     * @param rawKey 原始键名
     * @return 构建后的键名
     */
    private static String buildKey(String rawKey) {
        // An empty or null inner key adds nothing to the URI, so the call addresses the outer key
        // alone.
        if (TextUtils.isEmpty(rawKey)) {
            return "";
        } else {
            // A non-empty inner key is appended after a decoded prefix.
            return StringDecoder.decode("") + rawKey;
        }
    }
    
    /**
     * 获取基础URI
     * @return 基础URI字符串
     */
    private static String baseUri() {
        // Common URI prefix: the package URL followed by three decoded segments, rebuilt on every
        // call.
        return AppConstants.packageUrl + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
    }
    
    /**
     * 保存字符串值
     * @param key 键名
     * @param innerKey 内部键名
     * @param value 值
     */
    public synchronized static void putString(String key, String innerKey,
                                              String value) {
        // Returning early avoids building a URI and calling the resolver while no context is
        // available.
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                // Full address: base URI, two decoded segments, the key, then the built inner key.
                // The getters and removeLong build the same address, so a value written here is
                // found by the matching getter.
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                ContentValues values = new ContentValues();
                // The value is stored under one decoded column name; the row count that update
                // returns is ignored.
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
    
    /**
     * 保存长整型值
     * @param key 键名
     * @param innerKey 内部键名
     * @param value 值
     */
    public synchronized static void putLong(String key, String innerKey,
                                            Long value) {
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
    
    /**
     * 保存整型值
     * @param key 键名
     * @param innerKey 内部键名
     * @param value 值
     */
    public synchronized static void putInt(String key, String innerKey,
                                           Integer value) {
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
    
    /**
     * 保存布尔值
     * @param key 键名
     * @param innerKey 内部键名
     * @param value 值
     */
    public synchronized static void putBoolean(String key, String innerKey,
                                               Boolean value) {
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri
                        .parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                                + buildKey(innerKey));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
    
    /**
     * 保存浮点值
     * @param key 键名
     * @param innerKey 内部键名
     * @param value 值
     */
    public synchronized static void putFloat(String key, String innerKey,
                                             Float value) {
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
    
    /**
     * 保存字符串集合
     * @param key 键名
     * @param innerKey 内部键名
     * @param value 值
     */
    public static void putStringSet(String key, String innerKey,
                                    Set<String> value) {
        // Takes the same class lock as the synchronized put methods, so all writers run one at a
        // time.
        synchronized (ProviderPrefs.class) {
            if (!isReady()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if (resolver != null) {
                    Uri uri = Uri
                            .parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                                    + buildKey(innerKey));
                    ContentValues values = new ContentValues();
                    
                    // A null set or a null item throws inside the try, so in that case nothing is
                    // written.
                    Set<String> replacement = new HashSet<String>();
                    for (String item : value) {
                        // A decoded text is replaced in each item before storing; getStringSet
                        // applies a replacement to each element when reading.
                        item = item.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                        replacement.add(item);
                    }
                    // Stored in the set's toString form, for example [x, y], with elements in hash
                    // order; getStringSet parses this form back.
                    values.put(StringDecoder.decode(""), replacement.toString());
                    resolver.update(uri, values, null, null);
                }
            } catch (Throwable e) {
                // 忽略异常
            }
        }
    }
    
    /**
     * 获取字符串值
     * @param key 键名
     * @param innerKey 内部键名
     * @param defaultValue 默认值
     * @return 字符串值，失败返回默认值
     */
    public static String getString(String key, String innerKey,
                                   String defaultValue) {
        if (!isReady()) {
            return defaultValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                // The string from getType is treated as the stored value; null, or a value equal
                // to a decoded marker, counts as absent and yields the default.
                String value = resolver.getType(uri);
                if (value == null || value.equals(StringDecoder.decode(""))) {
                    return defaultValue;
                } else {
                    return value;
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return defaultValue;
    }

    /**
     * 获取整型值
     * @param key 键名
     * @param innerKey 内部键名
     * @param defaultValue 默认值
     * @return 整型值，失败返回默认值
     */
    public static int getInt(String key, String innerKey, int defaultValue) {
        if (!isReady()) {
            return defaultValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                String value = resolver.getType(uri);
                if (value == null || value.equals(StringDecoder.decode(""))) {
                    return defaultValue;
                } else {
                    // Text that is not a valid int throws NumberFormatException, which the catch
                    // turns into defaultValue.
                    return Integer.parseInt(value);
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return defaultValue;
    }

    /**
     * 获取浮点值
     * @param key 键名
     * @param innerKey 内部键名
     * @return 浮点值，失败返回-1
     */
    public static float getFloat(String key, String innerKey) {
        // There is no default parameter: -1 means not ready, absent or unparsable, so a stored -1
        // cannot be told apart from a miss.
        if (!isReady()) {
            return -1;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                String value = resolver.getType(uri);
                if (value != null && !value.equals(StringDecoder.decode(""))) {
                    return Float.parseFloat(value);
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return -1;
    }

    /**
     * 获取长整型值
     * @param key 键名
     * @param innerKey 内部键名
     * @param defaultValue 默认值
     * @return 长整型值，失败返回默认值
     */
    public static long getLong(String key, String innerKey,
                               long defaultValue) {
        if (!isReady()) {
            return defaultValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                String value = resolver.getType(uri);
                if (value == null || value.equals(StringDecoder.decode(""))) {
                    return defaultValue;
                } else {
                    // As in getInt, unparsable text reaches defaultValue through the catch.
                    return Long.parseLong(value);
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return defaultValue;
    }

    /**
     * 获取布尔值
     * @param key 键名
     * @param innerKey 内部键名
     * @param defaultValue 默认值
     * @return 布尔值，失败返回默认值
     */
    public static boolean getBoolean(String key, String innerKey,
                                     boolean defaultValue) {
        if (!isReady()) {
            return defaultValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri
                        .parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                                + buildKey(innerKey));
                String value = resolver.getType(uri);
                if (value == null || value.equals(StringDecoder.decode(""))) {
                    return defaultValue;
                } else {
                    // Boolean.parseBoolean never throws; any text other than true, in any letter
                    // case, reads as false rather than as the default.
                    return Boolean.parseBoolean(value);
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return defaultValue;
    }

    /**
     * 获取字符串集合
     * @param key 键名
     * @param innerKey 内部键名
     * @return 字符串集合，失败返回null
     */
    @TargetApi(11)
    public static Set<String> getStringSet(String key, String innerKey) {
        if (!isReady()) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri
                        .parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                                + buildKey(innerKey));
                String strValue = resolver.getType(uri);
                if (strValue == null || strValue.equals(StringDecoder.decode(""))) {
                    return null;
                } else {
                    Set<String> retSet = new HashSet<String>();
                    // Only values matching a decoded pattern are parsed; any other value falls
                    // through to null. The first and last characters are dropped, which for the
                    // stored [x, y] form are the brackets, before the rest is split.
                    if (strValue.matches(StringDecoder.decode(""))) {
                        // 去掉首尾字符后拆分
                        strValue = strValue.substring(1, strValue.length() - 1);
                        String[] strings = strValue.split(StringDecoder.decode(""));

                        for (String string : strings) {
                            // Each element gets a decoded replacement before it goes into a new
                            // HashSet, so duplicate strings collapse into one entry.
                            string = string.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                            retSet.add(string);
                        }
                        return retSet;
                    }

                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return null;
    }
    
    /**
     * 删除长整型值
     * @param key 键名
     * @param innerKey 内部键名
     */
    public static void removeLong(String key, String innerKey) {
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key
                        + buildKey(innerKey));
                // Targets the same key and inner-key address that putLong writes.
                resolver.delete(uri, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
    
    /**
     * 移除数据
     * @param key 键名
     */
    public static void remove(String key) {
        if (!isReady()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                // Here the key goes through buildKey and only one decoded segment follows the
                // base, so this address differs from the two-segment form the other methods use.
                Uri uri = Uri.parse(baseUri() + StringDecoder.decode("")
                        + buildKey(key));
                resolver.delete(uri, null, null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
}
