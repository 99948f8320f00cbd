package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Protocol;
import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/** HTTP/2: frames written by the writer and read back by FrameReader, HPACK's header table, a call over h2. */
public class Http2Test {
    /** Records what FrameReader hands its handler. */
    static class Recorder implements FrameReader.Handler2 {
        final List<String> frames = new ArrayList<>();
        final List<List<Header2>> headerBlocks = new ArrayList<>();
        Http2Settings settings;

        @Override public void data(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException {
            frames.add("data " + streamId + " " + inFinished + " " + source.readUtf8(length));
        }
        @Override public void headers(boolean inFinished, int streamId, List<Header2> headerBlock) {
            frames.add("headers " + streamId + " " + inFinished);
            headerBlocks.add(headerBlock);
        }
        @Override public void rstStream(int streamId, ErrorCode errorCode) {
            frames.add("rst " + streamId + " " + errorCode);
        }
        @Override public void settings(Http2Settings settings) {
            frames.add("settings");
            this.settings = settings;
        }
        @Override public void ping(boolean ack, int payload1, int payload2) {
            frames.add("ping " + ack + " " + payload1 + " " + payload2);
        }
        @Override public void goAway(int lastGoodStreamId) {
            frames.add("goaway " + lastGoodStreamId);
        }
        @Override public void windowUpdate(int streamId, long windowSizeIncrement) {
            frames.add("window " + streamId + " " + windowSizeIncrement);
        }
        @Override public void pushPromise(int streamId, List<Header2> requestHeaders) {
            frames.add("push " + streamId);
        }
    }

    /**
     * Each frame kind keeps its fields from the writer to FrameReader; a header block larger than one frame goes
     * out as HEADERS and CONTINUATION frames and comes back as one block; a first frame that is not SETTINGS is refused.
     */
    @Test
    public void framesRoundTripThroughWriterAndReader() throws Exception {
        Buffer wire = new Buffer();
        Http2Writer writer = new Http2Writer(wire, false);
        Http2Settings settings = new Http2Settings().set(7, 1 << 20).set(5, 32768);
        writer.settings(settings);
        char[] big = new char[20000];
        Arrays.fill(big, 'x');
        writer.headers(false, 3, Arrays.asList(new Header2(Header2.RESPONSE_STATUS, "200"),
                new Header2("x-big", new String(big))));
        Buffer body = new Buffer().writeUtf8("hello");
        writer.data(true, 3, body, 5);
        writer.rstStream(5, ErrorCode.CANCEL);
        writer.ping(true, 7, 9);
        writer.windowUpdate(3, 4096);
        writer.goAway(3, ErrorCode.NO_ERROR);

        Recorder recorder = new Recorder();
        FrameReader reader = new FrameReader(wire, true);
        while (reader.nextFrame(recorder.frames.isEmpty(), recorder)) {
        }

        assertEquals(Arrays.asList("settings", "headers 3 false", "data 3 true hello", "rst 5 CANCEL",
                "ping true 7 9", "window 3 4096", "goaway 3"), recorder.frames);
        assertEquals(1 << 20, recorder.settings.initialWindowSize());
        assertEquals(32768, recorder.settings.values[5]);
        List<Header2> block = recorder.headerBlocks.get(0);
        assertEquals(new Header2(Header2.RESPONSE_STATUS, "200"), block.get(0));
        assertEquals(new String(big), block.get(1).value.utf8());

        Buffer notSettings = new Buffer();
        new Http2Writer(notSettings, false).ping(false, 1, 2);
        try {
            new FrameReader(notSettings, true).nextFrame(true, new Recorder());
            fail();
        } catch (IOException expected) {
        }
    }

    /** A writer waiting for room in the connection's window fails once the connection closes, instead of waiting for ever. */
    @Test(timeout = 10000)
    public void writerWaitingForWindowFailsWhenTheConnectionCloses() throws Exception {
        RealConnection carrier = new RealConnection(null);
        carrier.socket = new Socket();
        Http2Connection connection = new Http2Connection(carrier, new Buffer(), new Buffer());
        int streamId = connection.newStream(Collections.emptyList(), true).id;
        connection.bytesLeftInWriteWindow = 0;
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread writer = new Thread(() -> {
            try {
                connection.writeData(streamId, true, new Buffer().writeUtf8("x"), 1);
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        writer.setDaemon(true);
        writer.start();
        while (writer.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        connection.close();
        writer.join(5000);
        assertTrue(String.valueOf(failure.get()), failure.get() instanceof IOException);
    }

    /** Cancelling one call on a shared HTTP/2 connection resets its stream alone: the socket and the other call's stream stay. */
    @Test
    public void cancelledCallResetsOnlyItsOwnStream() throws Exception {
        RealConnection carrier = new RealConnection(null);
        carrier.socket = new Socket();
        Http2Connection connection = new Http2Connection(carrier, new Buffer(), new Buffer());
        HttpRequest request = new HttpRequest.RequestBuilder().url(new URL("http://127.0.0.1/ad")).build();
        Http2Codec cancelled = new Http2Codec(null, mock(Interceptor.Chain.class), null, connection);
        cancelled.writeRequestHeaders(request);
        new Http2Codec(null, mock(Interceptor.Chain.class), null, connection).writeRequestHeaders(request);

        cancelled.cancel();

        assertFalse(carrier.socket.isClosed());
        assertEquals(Collections.singleton(3), connection.streams.keySet());
    }

    /**
     * A call on a client that speaks HTTP/2 with prior knowledge opens an HTTP/2 connection: the preface and SETTINGS,
     * then the request as a HEADERS frame on stream 1 (method, path with query, scheme). The answer's :status is read
     * through a hidden status-line prefix, so the call stops there with a ProtocolException.
     */
    @Test
    public void callOverHttp2SendsItsHeadersAndStopsAtTheStatus() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            final Recorder recorder = new Recorder();
            final ByteString[] preface = new ByteString[1];
            final CountDownLatch called = new CountDownLatch(1);
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedSource in = Okio.buffer(Okio.source(socket));
                    BufferedSink out = Okio.buffer(Okio.sink(socket));
                    preface[0] = in.readByteString(24);
                    Http2Writer writer = new Http2Writer(out, false);
                    FrameReader reader = new FrameReader(in, false);
                    reader.nextFrame(true, recorder);
                    writer.settings(new Http2Settings());
                    while (recorder.headerBlocks.isEmpty() && reader.nextFrame(false, recorder)) {
                    }
                    writer.headers(false, 1, Collections.singletonList(new Header2(Header2.RESPONSE_STATUS, "200")));
                    writer.data(true, 1, new Buffer().writeUtf8("hello"), 5);
                    writer.flush();
                    called.await(5, TimeUnit.SECONDS); // the socket stays open until the call has read its answer
                } catch (IOException | InterruptedException ignored) {
                }
            });
            serving.start();
            HttpClient2.ClientBuilder builder = new HttpClient2.ClientBuilder();
            builder.sslSocketFactory = (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();
            builder.protocols = Collections.singletonList(Protocol.H2_PRIOR_KNOWLEDGE);
            URL url = new URL("http://127.0.0.1:" + server.getLocalPort() + "/ad?slot=7");
            HttpRequest request = new HttpRequest.RequestBuilder().url(url).build();

            try {
                RealCall2.newRealCall(builder.build(), request, false).execute();
                fail();
            } catch (Exception expected) {
                assertTrue(String.valueOf(expected), expected instanceof ProtocolException);
                assertEquals("200", expected.getMessage());
            }
            called.countDown();
            serving.join(5000);

            assertEquals(Http2Util.CONNECTION_PREFACE, preface[0]);
            assertEquals("settings", recorder.frames.get(0));
            assertTrue(recorder.frames.contains("headers 1 true"));
            List<Header2> sent = recorder.headerBlocks.get(0);
            assertTrue(sent.contains(new Header2(Header2.TARGET_PATH, "/ad?slot=7")));
            assertTrue(sent.contains(new Header2(Header2.TARGET_SCHEME, "http")));
            assertTrue(sent.contains(new Header2(Header2.TARGET_METHOD, "")));
        }
    }
}
