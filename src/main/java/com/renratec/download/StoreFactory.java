package com.renratec.download;

import android.content.Context;

import java.io.File;

public final class StoreFactory {
    public static RequestQueue create(Context context, HttpStack httpStack) {
        HttpStack stack;
        if (httpStack == null) {
            stack = new HttpClientStack();
        } else {
            stack = httpStack;
        }
        return create(context, new BasicNetwork(stack));
    }

    private static RequestQueue create(Context context, RequestExecutor executor) {
        File cacheDir = new File(AdSdk.getCacheDirPath(context), StringDecoder.decode(""));
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, (byte) 0), executor, (byte) 0);
        requestQueue.start();
        return requestQueue;
    }
}
