package com.renratec.download;

import java.io.IOException;

public interface Interceptor2 {
    DownloadResource intercept(Chain paramChain) throws IOException;

    public interface Chain {
        Address request();

        DownloadResource proceed(Address paramRequest) throws IOException;

        int connectTimeout();

        int readTimeout();

        int writeTimeout();
    }
}
