package com.renratec.download;

import android.content.Context;

/** A request to the service's url, told the response's code and body. */
public abstract class ResponseCallback {
    protected String url;

    public ResponseCallback(Context context, String url) {
        this.url = url;
    }

    public abstract boolean onResponse(int responseCode, byte[] data);
}
