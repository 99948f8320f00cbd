/*
 * Fetches a URL over HttpURLConnection and wraps a successful response as a ReadableResource.
 * fetch gets a connection from openConnection2, which applies fixed and caller request headers and
 * recurses on redirect responses. fetch then rejects anything outside 2xx, copies the response
 * headers into a map, and hands out the body stream, wrapped in GZIPInputStream when the content
 * encoding matches. Only a weak reference to the context is held.
 */
package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.e;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class NetworkMonitor implements Fetcher {
    protected final WeakReference<Context> contextRef;

    public NetworkMonitor(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    // Opens the connection and follows up to 20 3xx redirects by hand.
    private HttpURLConnection openConnection2(String url, List<e> headers, int redirectCount) {
        HttpURLConnection connection = null;
        // A null or empty URL returns null, which is also where a redirect lacking the header read
        // below ends up.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // Any exception returns whatever connection existed, possibly null or unconnected;
            // fetch then calls getResponseCode on it, which may throw IOException.
            try {
                // URLs with the decoded prefix run NetworkChecks.check() before any connection
                // opens.
                if (!TextUtils.isEmpty(url) && url.startsWith(StringDecoder.decode(""))) {
                    NetworkChecks.check();
                }

                connection = (HttpURLConnection) (new URL(url)).openConnection();
                // Automatic redirects are off so each hop below reapplies the caller's headers.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                if (headers != null && !headers.isEmpty()) {
                    for (e header : headers) {
                        connection.setRequestProperty(header.֏, header.ؠ);
                    }
                }

                connection.connect();
                int httpCode = connection.getResponseCode();
                // A 3xx arriving once redirectCount has reached 20 is returned unchanged, and
                // fetch rejects it as non-2xx.
                if (httpCode >= 200 && httpCode < 300) {
                    return connection;
                } else if (httpCode >= 300 && httpCode < 400 && redirectCount < 20) {
                    String location = connection.getHeaderField(StringDecoder.decode(""));
                    return this.openConnection2(location, headers, redirectCount + 1);
                } else {
                    return connection;
                }
            } catch (Exception ignored) {
                return connection;
            }
        }
    }

    @Override
    public final ReadableResource fetch(String url, List<e> headers) throws IOException {
        HttpURLConnection connection = this.openConnection2(url, headers, 0);
        if (connection == null) {
            return null;
        } else {
            final int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                final Map<String, String> responseHeaders = new HashMap<>();
                // Entries are read by index until the value is null; duplicate names keep the last
                // value.
                for (int i = 0; connection.getHeaderField(i) != null; ++i) {
                    responseHeaders.put(connection.getHeaderFieldKey(i), connection.getHeaderField(i));
                }

                InputStream inputStream = connection.getInputStream();
                String contentEncoding = connection.getContentEncoding();
                inputStream = !TextUtils.isEmpty(contentEncoding) && contentEncoding.contains(StringDecoder.decode("")) ? new GZIPInputStream(inputStream) : inputStream;
                final InputStream stream = inputStream;
                // openStream returns the same stream on every call, load looks up a header by
                // exact key, count returns the status code, and close disconnects while ignoring
                // errors, so callers must close to release the connection.
                return new ReadableResource() {
                    @Override
                    public final InputStream openStream() {
                        return stream;
                    }

                    @Override
                    public final String load(String name) {
                        return responseHeaders.get(name);
                    }

                    @Override
                    public final int count() {
                        return code;
                    }

                    @Override
                    public final void clear() {
                    }

                    @Override
                    public final void close() {
                        try {
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }

                    }
                };
            } else {
                return null;
            }
        }
    }
}
