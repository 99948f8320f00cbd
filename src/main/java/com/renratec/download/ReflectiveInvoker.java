package com.renratec.download;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射方法调用器
 * 核心工具类，用于动态调用待处理对象上的指定方法。
 * @param <T> 目标对象的类型
 */
final class ReflectiveInvoker<T> {
    /** 目标方法的预期返回类型（用于校验返回值类型） */
    private final Class<?> expectedReturnType;
    /** 目标方法名 */
    private final String methodName;
    /** 目标方法的参数类型列表 */
    private final Class[] parameterTypes;

    /** 构造方法：初始化预期返回类型、方法名和参数类型 */
    ReflectiveInvoker(Class<?> expectedReturnType, String methodName, Class... parameterTypes) {
        this.expectedReturnType = expectedReturnType;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    /**
     * 查找指定类中的目标方法
     * 查找逻辑：
     * 1. 方法名不为空 → 调用findPublicMethod查找公开方法；
     * 2. 若返回类型预期不匹配 → 返回null；
     * 3. 返回找到的目标方法，未找到则返回null。
     * @param targetClass 待处理对象的类
     * @return 目标方法，未找到则返回null
     */
    private Method findMethod(Class<?> targetClass) {
        Method targetMethod = null;
        if (methodName == null) {
            return targetMethod;
        }
        targetMethod = findPublicMethod(targetClass, methodName, parameterTypes);
        if (targetMethod != null && expectedReturnType != null && !expectedReturnType.isAssignableFrom(targetMethod.getReturnType())) {
            return null;
        }
        return targetMethod;
    }

    /**
     * 查找指定类中的公开方法（public，isPublic检查通过才返回）
     * @param clazz          要查找的类
     * @param methodName     目标方法名称
     * @param parameterTypes 目标方法参数类型列表
     * @return 目标公开方法，未找到/非公开则返回null
     */
    private static Method findPublicMethod(Class<?> clazz, String methodName, Class[] parameterTypes) {
        Method returnedMethod;
        try {
            returnedMethod = clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException exception) {
            return null;
        }
        if ((returnedMethod.getModifiers() & 1) != 0) {
            return returnedMethod;
        }
        return null;
    }

    /** 私有方法：尝试调用目标方法，不存在则返回null */
    private Object invokeIfPresent(T targetObject, Object... args) throws InvocationTargetException {
        Method targetMethod = findMethod(targetObject.getClass());
        if (targetMethod == null) {
            return null;
        }
        try {
            return targetMethod.invoke(targetObject, args);
        } catch (IllegalAccessException exception) {
            return null;
        }
    }

    /** 私有方法：调用目标方法，不存在则抛出异常 */
    private Object invokeRequired(T targetObject, Object... args) throws InvocationTargetException {
        Method targetMethod = findMethod(targetObject.getClass());
        if (targetMethod == null) {
            throw new AssertionError(StringDecoder.decode("") + methodName + StringDecoder.decode("") + targetObject);
        }
        try {
            return targetMethod.invoke(targetObject, args);
        } catch (IllegalAccessException exception) {
            AssertionError assertionError = new AssertionError(StringDecoder.decode("") + targetMethod);
            assertionError.initCause(exception);
            throw assertionError;
        }
    }

    /**
     * 公开方法：安全调用目标方法，目标方法抛出的非运行时异常包装为AssertionError
     * @param targetObject 待处理对象
     * @param args         方法参数
     * @return 方法返回值（无目标方法则返回null）
     */
    public final Object invoke(T targetObject, Object... args) {
        try {
            return invokeIfPresent(targetObject, args);
        } catch (InvocationTargetException exception) {
            Throwable targetException = exception.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError assertionError = new AssertionError(StringDecoder.decode(""));
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * 公开方法：判断目标对象是否包含指定方法
     * @param targetObject 待处理对象
     * @return true-包含目标方法，false-不包含
     */
    public final boolean hasMethod(T targetObject) {
        Method targetMethod = findMethod(targetObject.getClass());
        return targetMethod != null;
    }

    /**
     * 公开方法：强制调用目标方法，目标方法抛出的非运行时异常包装为AssertionError
     * @param targetObject 待处理对象
     * @param args         方法参数
     * @return 方法返回值（无目标方法则抛出异常）
     */
    public final Object invokeChecked(T targetObject, Object... args) {
        try {
            return invokeRequired(targetObject, args);
        } catch (InvocationTargetException exception) {
            Throwable targetException = exception.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError assertionError = new AssertionError(StringDecoder.decode(""));
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

}
