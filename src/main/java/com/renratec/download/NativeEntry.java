package com.renratec.download;

/**
 * Where the native library (com.welvarix.sys.ces.a) calls back into Java.
 */
public final class NativeEntry {
    private static final NativeEntry INSTANCE = new NativeEntry();

    public static NativeEntry getInstance() {
        return INSTANCE;
    }

    /** No callback id is known to this code: each answers null. */
    public Object dispatch(int dispatchId, Object args) {
        return null;
    }
}
