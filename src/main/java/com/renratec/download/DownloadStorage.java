package com.renratec.download;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.Sink;
import okio.Source;

public interface DownloadStorage {
    void syncAll() throws IOException;

    void sendRequest(HttpRequest httpRequest) throws IOException;

    Sink openSink(HttpRequest httpRequest, long bytes);

    Source openSource(HttpResponse2 httpResponse2);

    @Nullable
    HttpResponse2.CacheResult openCache(boolean forceNetwork) throws IOException;

    long contentLength(HttpResponse2 httpResponse2);

    RealConnection2 getConnection();

    void flushAll() throws IOException;

    void release();
}
