package com.renratec.download;

import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpClientStack implements HttpStack {
    private final HttpClient2 client;

    static final class ClosingInputStream extends FilterInputStream {
        private final ResponseBody responseBody;

        ClosingInputStream(ResponseBody body) {
            super(body == null ? null : body.source().inputStream());
            responseBody = body;
        }

        @Override
        public final void close() throws IOException {
            super.close();
            try {
                responseBody.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static String resolveHostAddress(Request<?> request) {
        String noAddress = "";
        if (!(request == null || request.ؠ == null)) {
            try {
                return InetAddress.getByName(new URL(request.ؠ).getHost()).getHostAddress();
            } catch (Exception e) {
                return noAddress;
            }
        }
        return noAddress;
    }

    private static List<KeyValue> toHeaderList(Headers headers) {
        if (headers == null) {
            return new ArrayList<KeyValue>();
        }
        List<KeyValue> headerList = new ArrayList<KeyValue>(headers.namesAndValues.length / 2);
        int length = headers.namesAndValues.length / 2;
        for (int i = 0; i < length; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name != null) {
                headerList.add(new KeyValue(name, value));
            }
        }
        return headerList;
    }

    public HttpClientStack() {
        this.client = new HttpClient2.ClientBuilder().connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS).writeTimeout(10000, TimeUnit.MILLISECONDS).build();
    }

    public HttpClientStack(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, HostnameVerifier hostnameVerifier) {
        HttpClient2.ClientBuilder builder = new HttpClient2.ClientBuilder().connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS).writeTimeout(10000, TimeUnit.MILLISECONDS);
        if (hostnameVerifier == null) {
            hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        }
        if (hostnameVerifier == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        builder.hostnameVerifier = hostnameVerifier;
        trustManager = trustManager == null ? TlsSocketFactory.trustManager : trustManager;
        if (trustManager == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        builder.sslSocketFactory = sslSocketFactory;
        builder.certificateChainCleaner = TlsPlatform.get().buildChainCleaner(trustManager);
        this.client = builder.build();
    }

    @Override
    public final HttpResponse3 performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        int timeoutMs = request.ވ();
        HttpClient2 baseClient = this.client;
        HttpClient2.ClientBuilder newBuilder = new HttpClient2.ClientBuilder(baseClient);
        long timeout = timeoutMs;
        HttpClient2.ClientBuilder timeoutBuilder = newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS);
        timeoutBuilder.followRedirects = true;
        timeoutBuilder.followSslRedirects = true;
        HttpClient2 httpClient = timeoutBuilder.build();
        HttpRequest.RequestBuilder requestBuilder = buildUrlRequest(request);
        if (requestBuilder == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (request != null) {
            request.ގ = resolveHostAddress(request);
        }
        if (!TextUtils.isEmpty(request.ހ)) {
            String str = request.ހ;
            requestBuilder.removeHeader(StringDecoder.decode("")).addHeader(StringDecoder.decode(""), str + " " + StringDecoder.decode(""));
        }
        Map<String, String> requestHeaders = request.ؠ();
        if (requestHeaders != null) {
            for (String headerName : requestHeaders.keySet()) {
                requestBuilder.addHeader(headerName, requestHeaders.get(headerName));
            }
        }
        if (additionalHeaders != null) {
            for (String headerName : additionalHeaders.keySet()) {
                requestBuilder.header(headerName, additionalHeaders.get(headerName));
            }
        }
        byte[] body;
        RequestBody requestBody;
        switch (request.֏) {
            case -1:
                body = request.ށ();
                if (body != null) {
                    requestBody = RequestBody.create(MediaType.parse(request.ނ()), body, body.length);
                    requestBuilder.post(requestBody);
                    break;
                }
                break;
            case 0:
                requestBuilder.method(StringDecoder.decode(""), null);
                break;
            case 1:
                requestBuilder.post(buildRequestBody(request));
                break;
            case 2:
                requestBody = buildRequestBody(request);
                requestBuilder.method(StringDecoder.decode(""), requestBody);
                break;
            case 3:
                requestBuilder.method(StringDecoder.decode(""), RequestBody.create(null, new byte[0], 0));
                break;
            case 4:
                requestBuilder.method(StringDecoder.decode(""), null);
                break;
            case 5:
                requestBuilder.method(StringDecoder.decode(""), null);
                break;
            case 6:
                requestBuilder.method(StringDecoder.decode(""), null);
                break;
            case 7:
                requestBody = buildRequestBody(request);
                requestBuilder.method(StringDecoder.decode(""), requestBody);
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode(""));
        }
        HttpRequest httpRequest = requestBuilder.build();
        // set once the body stream is handed to the caller, who then closes it
        boolean bodyHandedOff = false;
        HttpResponse4 response = RealCall2.newRealCall(httpClient, httpRequest, false).execute();
        StatusLine2 statusLine = new StatusLine2(response.protocol, response.code, response.message);
        ResponseBody responseBody = response.body;
        HttpResponse3 httpResponse3;
        try {
            int statusCode = statusLine.code;
            if (statusCode == -1) {
                throw new IOException(StringDecoder.decode(""));
            }
            if (request.֏ != 4 && (100 > statusCode || statusCode >= 200) && statusCode != 204 && statusCode != 304) {
                bodyHandedOff = true;
                return new HttpResponse3(statusCode, toHeaderList(response.headers), (int) responseBody.contentLength(), new ClosingInputStream(responseBody));
            }
            httpResponse3 = new HttpResponse3(statusCode, toHeaderList(response.headers));
        } catch (Throwable error) {
            if (!bodyHandedOff) {
                responseBody.close();
            }
            throw error;
        }
        responseBody.close();
        return httpResponse3;
    }

    private static HttpRequest.RequestBuilder buildUrlRequest(Request<?> request) throws MalformedURLException {
        String resolvedAddress = null;
        if (request != null && request.ؠ != null) {
            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
            URL url = new URL(request.ؠ);
            String host = url.getHost();
            if (HostResolver.instance != null) {
                resolvedAddress = HostResolver.instance.resolve(host);
            }
            boolean replaced = false;
            if (!TextUtils.isEmpty(resolvedAddress)) {
                try {
                    // request the resolved address directly and keep the original host in a header
                    builder.url(new URL(url.toString().replaceFirst(host, resolvedAddress))).addHeader(StringDecoder.decode(""), host);
                    replaced = true;
                } catch (Exception e) {
                }
            }
            if (!replaced) {
                builder.url(url);
            }
            return builder;
        }
        return null;
    }

    private static RequestBody buildRequestBody(Request<?> request) {
        byte[] body = request.ރ();
        if (body == null) {
            if (request.֏ != 1) {
                return null;
            }
            body = "".getBytes();
        }
        return RequestBody.create(MediaType.parse(request.ނ()), body, body.length);
    }
}
