package com.renratec.download;

import com.bytedance.sdk.openadsdk.params.i;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpResponse2 extends ResourceResponse {
    private HttpResponse3 rawResponse;

    public HttpResponse2(HttpResponse3 response, CacheInfo cacheInfo) {
        this.rawResponse = response;
        this.headers = new ArrayList();
        for (int i = 0; i < Collections.unmodifiableList(this.rawResponse.headers).size(); i++) {
            KeyValue header = (KeyValue) Collections.unmodifiableList(this.rawResponse.headers).get(i);
            if (header != null) {
                this.headers.add(new i.u620(header.key, header.value));
            }
        }
        this.callback = cacheInfo;
    }

    @Override
    public final int getStatusCode() {
        return this.rawResponse.statusCode;
    }

    @Override
    public final String getHeaderValue(String key) {
        return findHeader(key) != null ? findHeader(key).ؠ : null;
    }

    @Override
    public final boolean isSuccessful() {
        return this.rawResponse.statusCode >= 200 && this.rawResponse.statusCode < 300;
    }

    @Override
    public final List<i.u620> getHeaders() {
        return this.headers;
    }

    @Override
    public final InputStream openStream() {
        return this.rawResponse.body;
    }

    @Override
    public final String getContentType() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getBody() {
        String str = "";
        switch (this.rawResponse.statusCode) {
            case 200:
                return StringDecoder.decode("");
            case 201:
                return StringDecoder.decode("");
            case 202:
                return StringDecoder.decode("");
            case 203:
                return StringDecoder.decode("");
            case 204:
                return StringDecoder.decode("");
            case 205:
                return StringDecoder.decode("");
            case 206:
                return StringDecoder.decode("");
            default:
                switch (this.rawResponse.statusCode) {
                    case 300:
                        return StringDecoder.decode("");
                    case 301:
                        return StringDecoder.decode("");
                    case 302:
                        return StringDecoder.decode("");
                    case 303:
                        return StringDecoder.decode("");
                    case 304:
                        return StringDecoder.decode("");
                    case 305:
                        return StringDecoder.decode("");
                    default:
                        switch (this.rawResponse.statusCode) {
                            case 400:
                                return StringDecoder.decode("");
                            case 401:
                                return StringDecoder.decode("");
                            case 402:
                                return StringDecoder.decode("");
                            case 403:
                                return StringDecoder.decode("");
                            case 404:
                                return StringDecoder.decode("");
                            case 405:
                                return StringDecoder.decode("");
                            case 406:
                                return StringDecoder.decode("");
                            case 407:
                                return StringDecoder.decode("");
                            case 408:
                                return StringDecoder.decode("");
                            case 409:
                                return StringDecoder.decode("");
                            case 410:
                                return StringDecoder.decode("");
                            case 411:
                                return StringDecoder.decode("");
                            case 412:
                                return StringDecoder.decode("");
                            case 413:
                                return StringDecoder.decode("");
                            case 414:
                                return StringDecoder.decode("");
                            case 415:
                                return StringDecoder.decode("");
                            default:
                                switch (this.rawResponse.statusCode) {
                                    case 500:
                                        return StringDecoder.decode("");
                                    case 501:
                                        return StringDecoder.decode("");
                                    case 502:
                                        return StringDecoder.decode("");
                                    case 503:
                                        return StringDecoder.decode("");
                                    case 504:
                                        return StringDecoder.decode("");
                                    case 505:
                                        return StringDecoder.decode("");
                                    default:
                                        return str;
                                }
                        }
                }
        }
    }
}
