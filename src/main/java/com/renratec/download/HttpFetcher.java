/*
 * Runs a blocking HTTP GET with the OkHttp client from SdkContext and wraps the response as a
 * ReadableResource. Headers from the list are added one by one, and the body stream is wrapped in
 * a GZIPInputStream when the encoding header matches. The returned resource hands out that stream,
 * response headers and the status code, and must be closed by the caller to release the response
 * body.
 */
package com.renratec.download;

import com.ss.android.socialbase.downloader.model.e;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.app.download.HeaderUtils;

@SuppressWarnings("all")
public class HttpFetcher implements Fetcher {
    @Override
    public final ReadableResource fetch(String url, List<e> headers) throws IOException {
        OkHttpClient client = SdkContext.getHttpClient();
        // Without a configured client nothing can be sent, so the failure surfaces as IOException
        // rather than a null result.
        if (client == null) {
            throw new IOException(StringDecoder.decode(""));
        } else {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null && headers.size() > 0) {
                for (e header : headers) {
                    // addHeader keeps duplicates, so two entries with one name are both sent; each
                    // e supplies ֏ as the name and ؠ, passed through
                    // HeaderUtils.escapeNonPrintable, as the value.
                    builder.addHeader(header.֏, HeaderUtils.escapeNonPrintable(header.ؠ));
                }
            }
            final Call call = client.newCall(builder.build());
            // Blocks the calling thread and throws IOException on network failure, so callers run
            // this off the main thread.
            final Response execute = call.execute();
            if (execute == null) {
                throw new IOException(StringDecoder.decode(""));
            } else {
                // 从响应体中获取输入字节流inputStream
                final ResponseBody responseBody = execute.body();
                if (responseBody != null) {
                    InputStream inputStream = responseBody.byteStream();
                    String encoding = execute.header(StringDecoder.decode(""));
                    final InputStream inputStream2;
                    // A stream that is already a GZIPInputStream is not wrapped again, so it is
                    // not decompressed twice; the GZIPInputStream constructor reads the gzip
                    // header at once and may throw here.
                    if (encoding != null && StringDecoder.decode("").equalsIgnoreCase(encoding) && !(inputStream instanceof GZIPInputStream))
                        inputStream2 = new GZIPInputStream(inputStream);
                    else
                        inputStream2 = inputStream;
                    return new ReadableResource() {
                        @Override
                        public InputStream openStream() {
                            // Every call returns the same stream object, so its bytes can be read
                            // only once in total.
                            return inputStream2;
                        }

                        @Override
                        public String load(String header) {
                            return execute.header(header);
                        }

                        @Override
                        public int count() {
                            return execute.code();
                        }

                        @Override
                        public void clear() {
                            if (call != null && !call.isExecuted()) {
                                call.cancel();
                            }
                        }

                        @Override
                        public void close() {
                            try {
                                if (responseBody != null) {
                                    responseBody.close();
                                }

                                if (call != null && !call.isExecuted()) {
                                    call.cancel();
                                }
                            } catch (Throwable ignored) {
                            }

                        }
                    };
                }
            }
        }
        // Reached only when the response has no body.
        return null;
    }
}
