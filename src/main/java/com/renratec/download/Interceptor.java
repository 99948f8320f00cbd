package com.renratec.download;

import java.io.IOException;

/** One step of a call: looks at the request, hands it on through the chain and returns the response. */
public interface Interceptor {
    HttpResponse4 intercept(Chain chain) throws IOException;

    interface Chain {
        HttpRequest request();

        HttpResponse4 proceed(HttpRequest request) throws IOException;
    }
}
