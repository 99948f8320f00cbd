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

        /** The cached response while it is fresh, else the network request. */
        public final CacheStrategy get() {
            if (cacheResponse == null || networkRequest.cacheControl().noCache || cacheResponse.cacheControl().noCache
                    || !isStorable(cacheResponse, networkRequest)) {
                return new CacheStrategy(networkRequest, null);
            }
            if (ageMillis() < freshMillis()) {
                return new CacheStrategy(null, cacheResponse);
            }
            return new CacheStrategy(networkRequest, null);
        }

        /** How old the cached response is now: its age when received (maxAge, in seconds, if sent), its trip and its stay. */
        private long ageMillis() {
            long receivedAge = servedDate != null ? Math.max(0, receivedResponseMillis - servedDate.getTime()) : 0;
            if (maxAge != -1) {
                receivedAge = Math.max(receivedAge, maxAge * 1000L);
            }
            return receivedAge + (receivedResponseMillis - sentRequestMillis) + (nowMillis - receivedResponseMillis);
        }

        /** How long the cached response stays fresh: its max-age, else until it expires, else a tenth of its age at its last change. */
        private long freshMillis() {
            int maxAgeSeconds = cacheResponse.cacheControl().maxAgeSeconds;
            long served = servedDate != null ? servedDate.getTime() : receivedResponseMillis;
            if (maxAgeSeconds != -1) {
                return maxAgeSeconds * 1000L;
            } else if (expires != null) {
                return Math.max(0, expires.getTime() - served);
            } else if (lastModified != null && cacheResponse.request.url.query() == null) {
                return Math.max(0, served - lastModified.getTime()) / 10;
            }
            return 0;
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
                        || response.cacheControl().isPublic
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
