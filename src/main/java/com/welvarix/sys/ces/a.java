package com.welvarix.sys.ces;

import android.content.Context;

import com.renratec.download.NativeEntry;
import com.renratec.download.StringDecoder;

public final class a {
    static {
        try {
            System.loadLibrary(StringDecoder.decode("CQVC"));
        } catch (UnsatisfiedLinkError error) {
        }
    }

    public static Object njss(int dispatchId, Object args2) {
        Object results = null;
        try {
            results = NativeEntry.getInstance().dispatch(dispatchId, args2);
        } catch (Throwable e) {
        }
        return results;
    }

    public static native Object meta(int methodId, Context context, Object object);
}
