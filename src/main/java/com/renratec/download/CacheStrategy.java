package com.renratec.download;

import java.net.HttpURLConnection;
import java.util.Date;
import okhttp3.internal.http.HttpHeaders;

public final class CacheStrategy {
    public final HttpRequest networkRequest;
    public final HttpResponse4 cacheResponse;

    CacheStrategy(HttpRequest request, HttpResponse4 response) {
        this.networkRequest = request;
        this.cacheResponse = response;
    }

    public static final class CacheResponseInfo {
        final long nowMillis;
        final HttpRequest networkRequest;
        final HttpResponse4 cacheResponse;
        Date servedDate;
        String servedDateString;
        Date expires;
        Date lastModified;
        String lastModifiedString;
        String etag;
        int maxAge = -1;
        long sentRequestMillis;
        long receivedResponseMillis;

        public CacheResponseInfo(long nowMillis, HttpRequest request, HttpResponse4 response) {
            this.nowMillis = nowMillis;
            this.networkRequest = request;
            this.cacheResponse = response;

            if (response != null) {
                this.sentRequestMillis = response.sentRequestAtMillis;
                this.receivedResponseMillis = response.receivedResponseAtMillis;

                Headers headers = response.headers;
                int headerCount = headers.namesAndValues.length / 2;
                for (int i = 0; i < headerCount; i++) {
                    String name = headers.name(i);
                    String value = headers.value(i);
                    if (StringDecoder.decode("").equalsIgnoreCase(name)) {
                        this.servedDate = DateUtils.parse(value);
                        this.servedDateString = value;
                    } else if (StringDecoder.decode("").equalsIgnoreCase(name)) {
                        this.expires = DateUtils.parse(value);
                    } else if (StringDecoder.decode("").equalsIgnoreCase(name)) {
                        this.lastModified = DateUtils.parse(value);
                        this.lastModifiedString = value;
                    } else if (StringDecoder.decode("").equalsIgnoreCase(name)) {
                        this.etag = value;
                    } else if (StringDecoder.decode("").equalsIgnoreCase(name)) {
                        this.maxAge = HttpHeaders.parseSeconds(value, -1);
                    }
                }
            }
        }
    }

    public static boolean isStorable(HttpResponse4 response, HttpRequest request) {
        switch (response.code) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
            case HttpURLConnection.HTTP_NO_CONTENT:
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case 308:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
            case HttpURLConnection.HTTP_GONE:
            case 414:
            case 501:
                if (!response.cacheControl().noStore && !request.cacheControl().noStore) {
                    return true;
                }
                break;

            case HttpURLConnection.HTTP_MOVED_TEMP:
            case 307:
                if (response.header(StringDecoder.decode("")) != null
                        || response.cacheControl().maxAgeSeconds != -1
                        || response.cacheControl().noCache
                        || response.cacheControl().isPrivate) {
                    if (!response.cacheControl().noStore && !request.cacheControl().noStore) {
                        return true;
                    }
                }
                break;

            default:
                return false;
        }
        return false;
    }
}
