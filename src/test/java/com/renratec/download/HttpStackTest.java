package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;

/** The HTTP client's call over a loopback connection; rules of its status line and cache storage. */
public class HttpStackTest {
    /**
     * A call goes through the retry, bridge, cache, connect and call-server steps over a socket to a server
     * on 127.0.0.1. The request's method is the request builder's own hidden default (""), so the request
     * line starts with a space; the server answers all the same.
     */
    @Test
    public void callRunsTheInterceptorChainOverALoopbackConnection() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            List<String> received = new ArrayList<String>();
            Thread serving = serveOnce(server, received);
            HttpClient2.ClientBuilder builder = clientBuilder();
            URL url = new URL("http://127.0.0.1:" + server.getLocalPort() + "/ad?slot=7");
            HttpRequest request = new HttpRequest.RequestBuilder().url(url).build();

            HttpResponse4 response = RealCall2.newRealCall(builder.build(), request, false).execute();

            assertEquals(201, response.code);
            assertEquals("Made", response.message);
            assertEquals("hello", response.body.source().readUtf8());
            serving.join(5000);
            assertEquals(" /ad?slot=7 HTTP/1.1", received.get(0));
            assertTrue(received.contains("Host: 127.0.0.1:" + server.getLocalPort()));
        }
    }

    /**
     * The cache step asks CacheStrategy about the client's cached response for the same URL. The response says
     * it is fresh for a minute, but the header names that CacheStrategy and CacheControl read are hidden (empty),
     * so no freshness is found and the network answers.
     */
    @Test
    public void cachedResponseWhoseFreshnessIsUnreadGoesToTheNetwork() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            List<String> received = new ArrayList<String>();
            Thread serving = serveOnce(server, received);
            HttpRequest request = new HttpRequest.RequestBuilder().url(new URL("http://127.0.0.1:" + server.getLocalPort() + "/ad")).build();
            HttpClient2.ClientBuilder builder = clientBuilder();
            builder.internalCache = cacheOf(cached(request, "Cache-Control", "max-age=60"));

            HttpResponse4 response = RealCall2.newRealCall(builder.build(), request, false).execute();

            assertEquals("hello", response.body.source().readUtf8());
            serving.join(5000);
            assertEquals(" /ad HTTP/1.1", received.get(0));
        }
    }

    /** CacheStrategy's rule: a cached response is served, with its body, until it expires; then the network is asked. */
    @Test
    public void cachedResponseIsServedUntilItExpires() throws Exception {
        HttpRequest request = new HttpRequest.RequestBuilder().url(new URL("http://127.0.0.1/ad")).build();
        HttpResponse4 cached = cached(request);
        CacheStrategy.CacheResponseInfo info = new CacheStrategy.CacheResponseInfo(cached.receivedResponseAtMillis + 1000, request, cached);
        info.expires = new java.util.Date(cached.receivedResponseAtMillis + 60000);
        CacheStrategy fresh = info.get();
        assertEquals(null, fresh.networkRequest);
        assertEquals("cached", fresh.cacheResponse.body.source().readUtf8());
        info.expires = new java.util.Date(cached.receivedResponseAtMillis);
        assertEquals(request, info.get().networkRequest);
    }

    private static HttpResponse4 cached(HttpRequest request, String... headers) {
        HttpResponse4.ResponseBuilder builder = new HttpResponse4.ResponseBuilder();
        builder.request = request;
        builder.protocol = Protocol.HTTP_1_1;
        builder.code = 200;
        builder.message = "OK";
        for (int i = 0; i < headers.length; i += 2) {
            builder.headers.add(headers[i], headers[i + 1]);
        }
        builder.body = ResponseBody.create("cached".getBytes(StandardCharsets.UTF_8));
        builder.sentRequestAtMillis = System.currentTimeMillis();
        builder.receivedResponseAtMillis = builder.sentRequestAtMillis;
        return builder.build();
    }

    private static ReportProvider cacheOf(final HttpResponse4 response) {
        return new ReportProvider() {
            @Override public HttpResponse4 getResponse() { return response; }
            @Override public Opener getSettings() { return null; }
        };
    }

    /** A route on which nothing listens (127.0.0.2) refuses the connection; the call is retried on the host's next address. */
    @Test
    public void refusedRouteIsRetriedOnTheNextAddress() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            int port = server.getLocalPort();
            Thread serving = serveOnce(server, new ArrayList<String>());
            HttpClient2.ClientBuilder builder = clientBuilder();
            final InetAddress refusing = InetAddress.getByName("127.0.0.2");
            final InetAddress listening = InetAddress.getByName("127.0.0.1");
            builder.dns = host -> java.util.Arrays.asList(refusing, listening);
            HttpClient2 client = builder.build();
            HttpRequest request = new HttpRequest.RequestBuilder().url(new URL("http://ads.test:" + port + "/ad")).build();

            HttpResponse4 response = RealCall2.newRealCall(client, request, false).execute();

            assertEquals(201, response.code);
            serving.join(5000);
        }
    }

    /** The pool keeps a connection in use, waits out an idle one's keep-alive and then closes it. */
    @Test
    public void poolEvictsConnectionsIdleLongerThanTheKeepAlive() throws Exception {
        ConnectionPool pool = new ConnectionPool();
        long keepAlive = java.util.concurrent.TimeUnit.MINUTES.toNanos(5);
        RealConnection busy = new RealConnection(null);
        StreamAllocation user = new StreamAllocation(pool, null, null, null, null);
        busy.allocations.add(new CallTrace(user, null));
        RealConnection idle = new RealConnection(null);
        idle.socket = new Socket();
        idle.idleAtNanos = 1000;
        pool.connections.add(busy);
        pool.connections.add(idle);

        assertEquals(keepAlive - 500, pool.prune(1500));
        assertEquals(0, pool.prune(1000 + keepAlive));
        assertFalse(pool.connections.contains(idle));
        assertTrue(idle.socket.isClosed());
        assertEquals(keepAlive, pool.prune(2000 + keepAlive));
        assertTrue(pool.connections.contains(busy));
        assertTrue(user == busy.allocations.get(0).get());
    }

    private static HttpClient2.ClientBuilder clientBuilder() {
        HttpClient2.ClientBuilder builder = new HttpClient2.ClientBuilder();
        builder.sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        return builder;
    }

    /** Answers one request on the server socket with a 201 and a body ended by the close, recording its head. */
    private static Thread serveOnce(final ServerSocket server, final List<String> received) {
        Thread serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    received.add(line);
                }
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 201 Made\r\nX: 1\r\n\r\nhello".getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        });
        serving.start();
        return serving;
    }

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
