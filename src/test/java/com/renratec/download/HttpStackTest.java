package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.net.ProtocolException;
import java.net.URL;

import okhttp3.Protocol;

/** Rules of the HTTP stack's status line and cache storage. */
public class HttpStackTest {
    @Test
    public void statusLineIsParsedIntoProtocolCodeAndMessage() throws Exception {
        StatusLine2 ok = StatusLine2.parse("HTTP/1.1 200 OK");
        assertEquals(Protocol.HTTP_1_1, ok.protocol);
        assertEquals(200, ok.code);
        assertEquals("OK", ok.message);
        StatusLine2 old = StatusLine2.parse("HTTP/1.0 404 Not Found");
        assertEquals(Protocol.HTTP_1_0, old.protocol);
        assertEquals("Not Found", old.message);
        assertEquals("", StatusLine2.parse("HTTP/1.1 204").message);
        for (String bad : new String[] {"HTTP/1.1 2x0 OK", "HTTP/1.2 200 OK", "HTTP/1.1 200OK"}) {
            try {
                StatusLine2.parse(bad);
                fail(bad);
            } catch (Exception e) {
                assertTrue(bad, e instanceof ProtocolException);
            }
        }
    }

    @Test
    public void onlyCacheableStatusCodesAreStored() throws Exception {
        HttpRequest request = new HttpRequest.RequestBuilder().url(new URL("http://127.0.0.1/ad")).build();
        assertTrue(CacheStrategy.isStorable(response(request, 200), request));
        assertTrue(CacheStrategy.isStorable(response(request, 404), request));
        assertFalse(CacheStrategy.isStorable(response(request, 302), request));
        assertFalse(CacheStrategy.isStorable(response(request, 500), request));
    }

    private static HttpResponse4 response(HttpRequest request, int code) {
        HttpResponse4.ResponseBuilder builder = new HttpResponse4.ResponseBuilder();
        builder.request = request;
        builder.protocol = Protocol.HTTP_1_1;
        builder.code = code;
        builder.message = "";
        return builder.build();
    }
}
