package com.renratec.download;

import java.io.IOException;

public interface Interceptor {
    HttpResponse4 intercept(Chain paramChain) throws IOException;

    public interface Chain {
        HttpRequest request();

        HttpResponse4 proceed(HttpRequest paramRequest) throws IOException;

        int connectTimeout();

        int readTimeout();

        int writeTimeout();
    }
}
