package com.renratec.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.params.i;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void write(File file, int length) throws Exception {
        byte[] data = new byte[length];
        for (int n = 0; n < length; n++) {
            data[n] = (byte) n;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static byte[] proxy(CacheStore2 store, String request) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            SocketProxyTask.RequestArgs args = new SocketProxyTask.RequestArgs();
            args.connection = store;
            args.socket = server.accept();
            args.listener = new SocketProxyTask.TaskListener() {
                @Override
                public void onStart(SocketProxyTask task) {
                }

                @Override
                public void onFinish(SocketProxyTask task) {
                }
            };
            Thread task = new Thread(new SocketProxyTask(args));
            task.start();
            client.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            InputStream in = client.getInputStream();
            byte[] buffer = new byte[256];
            int count;
            while ((count = in.read(buffer)) != -1) {
                response.write(buffer, 0, count);
            }
            task.join(10000);
            return response.toByteArray();
        }
    }

    private static String head(byte[] response) {
        String text = new String(response, StandardCharsets.ISO_8859_1);
        return text.substring(0, text.indexOf("\r\n\r\n"));
    }

    @Test
    public void proxyServesTheCachedVideoFromTheRequestedPosition() throws Exception {
        File dir = new File(app.getCacheDir(), "proxy");
        assertTrue(dir.mkdirs());
        FileCache3 cache = new FileCache3(dir);
        CacheStore2 store = CacheStore2.getInstance(app);
        LoopbackServer.getInstance().cache = cache;
        write(cache.resolveFile("clip"), 100);
        store.put(new FileEntry("clip", 100, "video/mp4", 0));
        String path = i.֏("ad-1", "clip", Collections.singletonList("http://127.0.0.1:9/clip.mp4"));

        byte[] response = proxy(store, "GET " + path + " HTTP/1.1\r\nRange: bytes=40-\r\n\r\n");
        String head = head(response);
        assertTrue(head, head.startsWith("HTTP/1.1 206"));
        assertTrue(head, head.contains("Content-Range: bytes 40-99/100"));
        byte[] body = Arrays.copyOfRange(response, head.length() + 4, response.length);
        assertEquals(60, body.length);
        assertEquals(40, body[0]);
        assertEquals(99, body[59]);

        // a miss goes to the preload download, which stops at its hidden request method
        String missing = i.֏("ad-2", "other", Collections.singletonList("http://127.0.0.1:9/other.mp4"));
        assertTrue(head(proxy(store, "GET " + missing + " HTTP/1.1\r\n\r\n")).startsWith("HTTP/1.1 502"));
    }

    @Test
    public void preloadStopsAtItsHiddenRequestMethod() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[100]);
            exchange.close();
        });
        server.start();
        try {
            File dir = new File(app.getCacheDir(), "preload");
            assertTrue(dir.mkdirs());
            FileCache3 cache = new FileCache3(dir);
            CacheStore2 store = CacheStore2.getInstance(app);
            com.bytedance.sdk.openadsdk.params.PreloadManager preloader =
                    com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance();
            preloader.cache = cache;
            preloader.callback = store;
            preloader.preload(true, 0, "clip3", "http://127.0.0.1:" + server.getAddress().getPort() + "/clip3.mp4");
            for (int n = 0; n < 500 && (!cache.fileMap.containsKey("clip3") || cache.keyCounter.contains("clip3")); n++) {
                Thread.sleep(10);
            }
            assertTrue(cache.fileMap.containsKey("clip3"));
            assertFalse(cache.keyCounter.contains("clip3"));
            assertEquals(0, hits.get());
            assertNull(store.get("clip3", 0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void trimEvictsTheLeastRecentlyUsedFilesThatAreNotInUse() throws Exception {
        File dir = new File(app.getCacheDir(), "trim");
        assertTrue(dir.mkdirs());
        FileCache3 cache = new FileCache3(dir);
        for (int n = 0; n < 200 && !cache.handler.hasCallbacks(cache.trimTask); n++) {
            Thread.sleep(10); // the constructor's folder scan ends by scheduling a trim
        }
        AdInitializer.init(cache, app);
        Map<String, FileEntry> records = CacheStore2.getInstance(app).recordMaps.get(0);
        for (String key : new String[]{"a", "b", "c"}) {
            write(cache.resolveFile(key), 40);
            records.put(key, new FileEntry(key, 40, null, 0));
        }
        cache.onDownloadStart("b");

        FileCache3.trimToSize(cache, 100);
        assertEquals(Collections.singleton("b"), cache.fileMap.keySet());
        assertEquals(Collections.singleton("b"), records.keySet());
        for (int n = 0; n < 200 && new File(dir, "a").exists(); n++) {
            Thread.sleep(10);
        }
        assertFalse(new File(dir, "a").exists());
        assertTrue(new File(dir, "b").exists());

        new TrimTask(cache).run();
        assertEquals(Collections.singleton("b"), cache.fileMap.keySet());
        cache.onDownloadEnd("b");
        new TrimTask(cache).run();
        assertTrue(cache.fileMap.isEmpty());
    }

    @Test
    public void concurrentLookupsKeepTheCacheOrderIntact() throws Exception {
        File dir = new File(app.getCacheDir(), "lookups");
        assertTrue(dir.mkdirs());
        final FileCache3 cache = new FileCache3(dir);
        for (int n = 0; n < 20; n++) {
            cache.resolveFile("k" + n);
        }
        for (int round = 0; round < 5; round++) {
            Thread[] threads = new Thread[4];
            for (int t = 0; t < threads.length; t++) {
                final int first = t * 5;
                threads[t] = new Thread(() -> {
                    for (int n = 0; n < 20000; n++) {
                        cache.resolveFile("k" + (first + n) % 20);
                    }
                });
                threads[t].start();
            }
            for (Thread thread : threads) {
                thread.join(10000);
            }
            int count = 0; // the links hold each entry once, with no loop
            for (java.util.Iterator<String> it = cache.fileMap.keySet().iterator(); it.hasNext() && count <= 20; it.next()) {
                count++;
            }
            assertEquals(20, count);
        }
    }

    @Test
    public void selectorTriesEachRouteOnceAndALoneRouteTwiceWithFailedRoutesLast() {
        RoundRobinSelector lone = new RoundRobinSelector(Collections.singletonList("http://127.0.0.1:1/a"));
        assertEquals("http://127.0.0.1:1/a", lone.next().toString());
        assertEquals("http://127.0.0.1:1/a", lone.next().toString());
        assertFalse(lone.hasNext());

        RoundRobinSelector pair = new RoundRobinSelector(Arrays.asList("http://127.0.0.1:1/x", "http://127.0.0.1:1/y"));
        pair.next().markFailed();
        assertEquals("http://127.0.0.1:1/y", pair.next().toString());
        assertFalse(pair.hasNext());

        RoundRobinSelector later = new RoundRobinSelector(Arrays.asList("http://127.0.0.1:1/x", "http://127.0.0.1:1/y"));
        assertEquals("http://127.0.0.1:1/y", later.next().toString());
        assertEquals("http://127.0.0.1:1/x", later.next().toString());
    }

    @Test
    public void loopbackServerShutsDownWhenItsPingFails() throws Exception {
        ProxySelector previous = ProxySelector.getDefault();
        try {
            LoopbackServer server = LoopbackServer.getInstance();
            Thread accept = new Thread(server.acceptRunnable);
            accept.start();
            accept.join(15000);
            assertFalse(accept.isAlive());
            assertTrue(server.localPort > 0);
            assertTrue(ProxySelector.getDefault() instanceof HostProxySelector);
            // the ping and its answer are hidden strings: the probe gets no answer
            assertEquals(2, server.state.get());
        } finally {
            ProxySelector.setDefault(previous);
        }
    }

    @Test
    public void workerHandsAQueuedVideoToThePreloader() throws Exception {
        PreloadManager manager = PreloadManager.getInstance();
        // the external storage state is compared with a hidden (empty) string: no cache, no worker
        assertFalse(manager.isReady());
        File dir = new File(app.getCacheDir(), "worker");
        assertTrue(dir.mkdirs());
        FileCache3 cache = new FileCache3(dir);
        com.bytedance.sdk.openadsdk.params.PreloadManager preloader =
                com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance();
        preloader.cache = cache;
        preloader.callback = CacheStore2.getInstance(app);
        PreloadManager.Worker worker = manager.new Worker();
        worker.setDaemon(true);
        worker.start();
        PreloadManager.Worker.Task task = worker.new Task();
        task.action = 0;
        com.bytedance.sdk.openadsdk.params.cache.b request = new com.bytedance.sdk.openadsdk.params.cache.b();
        request.a = "http://127.0.0.1:9/clip4.mp4";
        request.b = 200 * 1024;
        request.c = "clip4";
        task.config = request;
        worker.enqueue(task);
        for (int n = 0; n < 500 && !worker.taskPool.contains(task); n++) {
            Thread.sleep(10);
        }
        assertTrue(worker.taskPool.contains(task));
        for (int n = 0; n < 500 && !cache.fileMap.containsKey("clip4"); n++) {
            Thread.sleep(10);
        }
        assertTrue(cache.fileMap.containsKey("clip4"));
        // the proxy is not running: the player is handed the video's own address
        assertEquals("http://127.0.0.1:9/clip4.mp4", PreloadManager.resolvePreloadUrl(request));
    }
}
