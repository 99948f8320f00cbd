package com.renratec.download;

import com.ss.android.socialbase.downloader.model.e;

import java.io.IOException;
import java.util.List;

/**
 * 下载请求：按 url 与请求头取得响应（HttpFetcher 经 okhttp，NetworkMonitor 经 HttpURLConnection）。
 */
public interface Fetcher {
    ReadableResource fetch(String url, List<e> headers) throws IOException;
}
