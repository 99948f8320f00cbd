package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;

public final class NoopRequest extends Request {
    public NoopRequest(int method, String url) {
        this(method, url, (byte) 0);
    }

    private NoopRequest(int method, String url, byte emptyData) {
        super(method, url, null);
    }

    @Override
    public final int compareTo(Object o) {
        return 0;
    }

    @Override
    public final NetResponse ֏(HttpResponse response) {
        return null;
    }

    @Override
    public final void ֏(NetResponse result) {
    }
}
