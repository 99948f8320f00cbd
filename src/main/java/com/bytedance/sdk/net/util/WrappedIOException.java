package com.bytedance.sdk.net.util;

import com.renratec.download.StringDecoder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An {@link IOException} wrapped by {@link RuntimeException}.
 */
public final class WrappedIOException extends RuntimeException {
    /**
     * Null when the reflective lookup failed, in which case invokeThrowableMethod does nothing.
     */
    private static final Method throwableMethod;

    static {
        Method method = null;
        try {
            // Any lookup failure is swallowed so that loading this class never fails.
            method = Throwable.class.getDeclaredMethod(
                    StringDecoder.decode("BgxVNQcFAxlPSxQNVQ=="), Throwable.class);
        } catch (Exception ignored) {
        }

        throwableMethod = method;
    }

    /**
     * Kept typed as IOException so callers need no cast from getCause().
     */
    public IOException ioCause;

    public WrappedIOException(IOException ioCause) {
        super(ioCause);
        this.ioCause = ioCause;
    }

    /**
     * Calls the reflected {@link Throwable} method on {@code target} with {@code argument},
     * if that method was found.
     */
    public static void invokeThrowableMethod(IOException target, IOException argument) {
        Method method = throwableMethod;
        if (method != null) {
            try {
                // Failures raised by the call itself are ignored as well.
                method.invoke(target, argument);
            } catch (InvocationTargetException | IllegalAccessException ignored) {
            }
        }
    }
}
