package com.renratec.download;

import com.bytedance.sdk.openadsdk.params.i;

import java.io.InputStream;
import java.util.List;

public abstract class ResourceResponse {

    public CacheInfo callback;
    List<i.u620> headers;

    protected final i.u620 findHeader(String headerValue) {
        if (headerValue == null) {
            return null;
        }
        List<i.u620> headers = this.headers;
        if (headers != null && headers.size() > 0) {
            for (i.u620 header : this.headers) {
                if (headerValue.equals(header.֏)) {
                    return header;
                }
            }
            return null;
        }
        return null;
    }

    public abstract String getHeaderValue(String headerName);
    public abstract int getStatusCode();
    public abstract boolean isSuccessful();
    public abstract String getContentType();
    public abstract List<i.u620> getHeaders();
    public abstract InputStream openStream();
    public abstract String getBody();

}
