package com.renratec.download;

import java.lang.reflect.Method;

/** Calls framework methods that the SDK cannot call directly. */
public final class ReflectUtil {
    /** Calls className.setPermissions(path, mode, uid, gid); answers its result, or -1. */
    public static int setPermissions(String className, String path, int mode, int uid, int gid) {
        try {
            Method method = Class.forName(className).getMethod("setPermissions",
                    String.class, int.class, int.class, int.class);
            return (Integer) method.invoke(null, path, mode, uid, gid);
        } catch (Throwable e) {
            return -1;
        }
    }
}
