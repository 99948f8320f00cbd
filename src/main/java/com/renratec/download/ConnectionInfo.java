/*
 * Serves as a Store whose key lookups read response headers, falling back to another Store when
 * there are no headers. count reports the HTTP-style response code, not a number of entries.
 * awaitHeaders lets a thread block on the shared lock object while the waiting flag is set and no
 * headers have arrived.
 */
package com.renratec.download;

import com.ss.android.socialbase.downloader.model.e;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ConnectionInfo implements Store {

    private Store fallback;
    /**
     * The response headers
     */
    private Map<String, String> headers;


    /**
     * Six header names fill this list in the static block below.
     */
    private static final ArrayList<String> HEADER_NAMES = new ArrayList<>(6);

    static {
        HEADER_NAMES.add(StringDecoder.decode(""));
        HEADER_NAMES.add(StringDecoder.decode(""));
        HEADER_NAMES.add(StringDecoder.decode(""));
        HEADER_NAMES.add(StringDecoder.decode(""));
        HEADER_NAMES.add(StringDecoder.decode(""));
        HEADER_NAMES.add(StringDecoder.decode(""));
    }

    /**
     * Indicate the response code
     */
    private int responseCode;

    protected Object lock;
    private boolean waiting;
    protected List<e> pieces;
    boolean paused;
    long contentLength;

    @Override
    public final String load(String key) {
        // The fallback is used only when the whole header map is null, not when the map lacks the
        // key.
        if (headers != null) {
            return headers.get(key);
        } else if (fallback != null) {
            return fallback.load(key);
        }
        return null;
    }

    /**
     * The wait happens at most once, with no loop, so after any wakeup the headers may still be
     * null. The lock object must be non-null before this is called.
     */
    public final void awaitHeaders() throws InterruptedException {
        synchronized (lock) {
            if (waiting && headers == null) {
                lock.wait();
            }
        }
    }

    @Override
    public final int count() {
        return responseCode;
    }

    public final List<e> getPieces() {
        return pieces;
    }

    /**
     * Only the fallback is cleared; the header map and response code are left unchanged.
     */
    @Override
    public final void clear() {
        if (fallback != null) {
            fallback.clear();
        }
    }
}
