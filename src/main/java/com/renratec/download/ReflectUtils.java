package com.renratec.download;

import java.lang.reflect.Method;

/** Finds a class's method by the names of both; null when either is not there. */
public final class ReflectUtils {
    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }
}
