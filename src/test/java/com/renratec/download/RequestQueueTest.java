package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLSocketFactory;

/** The request queue's dispatchers, retry policy and JSON requests, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private volatile int status = 200;
    private byte[] image;
    private final BlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<Request<?>>();
    private final BlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<Request<?>>();
    private final RecordingDelivery delivery = new RecordingDelivery();
    private final List<Thread> threads = new ArrayList<Thread>();

    @Before
    public void startServer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.createContext("/config", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"ret\":7}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        for (Thread thread : threads) {
            thread.interrupt();
        }
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    /** The app's start (AdSdkHelper.initSdk) sets up the network layer, which stops at the hidden process name. */
    @Test
    public void appStartSetsUpTheRequestMonitorAndStopsAtTheHiddenProcessName() {
        AdConfigParser parser = RequestMonitor.getInstance().configLoader;
        assertNotNull(parser);
        assertFalse(parser.enabled);
    }

    /**
     * A request put on the SDK's queue is counted by the remote config as the queue rewrites its url, goes
     * through the network dispatcher to HttpClientStack, and ends on the error path at the hidden request
     * method before it reaches the server; it then leaves the queue.
     */
    @Test
    public void queuedRequestIsCountedAndStopsAtTheHiddenMethod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfigManager.getInstance(context);
        RequestQueue queue = AdSdk.getRequestQueue(context,
                new HttpClientStack((SSLSocketFactory) SSLSocketFactory.getDefault(), null, null));
        final AtomicReference<NetResponse<JSONObject>> failure = new AtomicReference<NetResponse<JSONObject>>();
        JsonObjectRequest request = new JsonObjectRequest(0, url(), (String) null, new NetResponse.Listener<JSONObject>() {
            @Override
            public void onSuccess(NetResponse<JSONObject> response) {
            }

            @Override
            public void onFailure(NetResponse<JSONObject> response) {
                failure.set(response);
            }
        });
        Integer before = RequestMonitor.getInstance().hostCounts.get("127.0.0.1");

        request.֏(queue);

        for (int i = 0; i < 500 && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(failure.get().error.getCause() instanceof IllegalArgumentException);
        assertEquals(before == null ? 1 : before + 1, (int) RequestMonitor.getInstance().hostCounts.get("127.0.0.1"));
        assertTrue(queue.currentRequests.isEmpty());
        assertEquals(0, hits.get());
    }

    /** A forced fetch of the remote config whose request cannot be built (the query's hidden charset) ends, so later fetches run. */
    @Test
    public void remoteConfigFetchEndsWhenItsRequestCannotBeBuilt() throws Exception {
        RemoteConfigManager manager = RemoteConfigManager.getInstance(RuntimeEnvironment.getApplication());
        AppInfoProvider appConfig = AdSdk.getAdConfig();
        AppInfoProvider oneHost = mock(AppInfoProvider.class);
        when(oneHost.getKeys()).thenReturn(new String[] {"127.0.0.1"});
        AdSdk.setAdConfig(oneHost);
        try {
            assertTrue(manager.startFetch(true));
            for (int i = 0; i < 500 && manager.fetchInFlight.get(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertFalse(manager.fetchInFlight.get());
        } finally {
            AdSdk.setAdConfig(appConfig);
        }
    }

    /** A future tied to its request cancels it, and a thread waiting for the answer stops waiting. */
    @Test
    public void cancelledResponseFutureEndsTheWait() throws Exception {
        ResponseFuture<String> future = ResponseFuture.create();
        future.setRequest(new StringRequest(0, url(), future));
        Thread waiter = new Thread(() -> {
            try {
                future.getResult();
            } catch (Throwable ignored) {
            }
        });
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }

        assertTrue(future.cancel(false));
        waiter.join(5000);

        assertTrue(future.isCancelled());
        assertFalse(waiter.isAlive());
    }

    /** The SDK's own client asks SSLContext for a hidden (empty) protocol, so its default queue is never built. */
    @Test(expected = AssertionError.class)
    public void defaultQueueStopsAtTheHiddenTlsProtocol() {
        AdSdk.getRequestQueue(RuntimeEnvironment.getApplication());
    }

    /** Two downloads of one url make one request; the body lands in the pool's cache file and both targets hear of it. */
    @Test
    public void downloadsOfOneUrlShareOneRequestAndFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadPool pool = new DownloadPool(context, AdSdk.getRequestQueue(context, new UrlConnectionStack()));
        RecordingTarget first = new RecordingTarget();
        RecordingTarget second = new RecordingTarget();

        pool.download(url(), first);
        pool.download(url(), second);

        for (int i = 0; i < 500 && second.file == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, hits.get());
        assertSame(first.file, second.file);
        assertEquals("{\"ret\":7}", new String(java.nio.file.Files.readAllBytes(second.file.toPath()), "UTF-8"));
        assertEquals(9, first.progress);
        assertTrue(pool.pendingDownloads.isEmpty());
    }

    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * An ad image through ImageLoader3: the listener hears start, the decoded bitmap and finish on the main
     * thread; the bitmap stays in the memory cache, its PNG in the resource cache, and a second load makes
     * no request.
     */
    @Test
    public void imageLoader3LoadsDecodesAndCachesAnAdImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntime.init(context);
        String url = url().replace("/config", "/ad.png");
        BitmapLruCache cache = new BitmapLruCache();
        ImageLoader3 loader = new ImageLoader3(AdSdk.getRequestQueue(context, new UrlConnectionStack()), cache);
        RecordingImageListener listener = new RecordingImageListener();

        loader.get(url, listener);
        awaitMain(() -> listener.finished > 0);

        assertEquals("start response finish ", listener.calls.toString());
        assertEquals(40, listener.bitmap.getWidth());
        assertEquals(30, listener.bitmap.getHeight());
        assertEquals(1, cache.cache.putCount());
        ResourceCache.CacheEntry file = ResourceCache.getInstance().getEntry(ResourceCache.getInstance().resolveKey(url));
        assertEquals(40, BitmapFactory.decodeByteArray(file.data, 0, file.data.length).getWidth());

        RecordingImageListener again = new RecordingImageListener();
        loader.get(url, again);
        awaitMain(() -> again.finished > 0);
        assertEquals("start response finish ", again.calls.toString());
        assertEquals(1, hits.get());
    }

    /**
     * A request the queue answers before add returns (as from its cache) still reaches ImageLoader3's listener,
     * and the preload (LoadImageTask) keeps no pending request for it.
     */
    @Test
    public void imageLoadersDeliverARequestAnsweredWhileItIsAdded() throws Exception {
        RequestQueue queue = mock(RequestQueue.class);
        when(queue.add(any())).thenAnswer(call -> {
            ((ImageRequest) call.getArgument(0)).֏(NetResponse.success(image, null));
            Thread.sleep(200); // the loader's worker takes the answer before add returns
            return call.getArgument(0);
        });
        RecordingImageListener listener = new RecordingImageListener();

        new ImageLoader3(queue, new BitmapLruCache()).get("http://127.0.0.1/cached.png", listener);
        awaitMain(() -> listener.finished > 0);

        assertEquals("start response finish ", listener.calls.toString());
        AppRuntime.init(RuntimeEnvironment.getApplication());
        ImageLoader4 preloader = new ImageLoader4(queue);
        new LoadImageTask(preloader, "http://127.0.0.1/cached.png?preload", new ImageLoader4.EmptyListener(), 0, 0, ImageView.ScaleType.CENTER_INSIDE).run();
        assertTrue(preloader.pendingRequests.isEmpty());
    }

    /**
     * A get of an image that comes while its answer is being delivered (here from the first listener's finish)
     * waits for that delivery and then loads it again: its listener hears the answer too.
     */
    @Test
    public void imageLoader3AnswersAGetThatComesDuringADelivery() throws Exception {
        RequestQueue queue = mock(RequestQueue.class);
        when(queue.add(any())).thenAnswer(call -> {
            ((ImageRequest) call.getArgument(0)).֏(NetResponse.success(image, null));
            return call.getArgument(0);
        });
        final ImageLoader3 loader = new ImageLoader3(queue, mock(ImageLoader3.ImageCache.class));
        final RecordingImageListener second = new RecordingImageListener();
        RecordingImageListener first = new RecordingImageListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                loader.get("http://127.0.0.1/busy.png", second);
                try {
                    Thread.sleep(300); // the second get's worker reaches the delivered entry meanwhile
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };

        loader.get("http://127.0.0.1/busy.png", first);
        awaitMain(() -> second.finished > 0);

        assertEquals("start response finish ", first.calls.toString());
        assertEquals("start response finish ", second.calls.toString());
    }

    /** An image the server does not have: the listener hears start, failure and finish, and nothing is cached. */
    @Test
    public void imageLoader3ReportsAMissingImageAsAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = url().replace("/config", "/missing.png");
        BitmapLruCache cache = new BitmapLruCache();
        ImageLoader3 loader = new ImageLoader3(AdSdk.getRequestQueue(context, new UrlConnectionStack()), cache);
        RecordingImageListener listener = new RecordingImageListener();

        loader.get(url, listener);
        awaitMain(() -> listener.finished > 0);

        assertEquals("start failure finish ", listener.calls.toString());
        assertEquals(0, cache.cache.putCount());
    }

    /**
     * The ad image preload (LoadImageTask on ImageLoader4): the image is fetched once, scaled to the asked
     * width, and kept in the resource cache; once it is cached an ask makes no request.
     */
    @Test
    public void loadImageTaskPreloadsTheImageIntoTheResourceCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntime.init(context);
        String url = url().replace("/config", "/ad.png") + "?preload";
        ImageLoader4 loader = new ImageLoader4(AdSdk.getRequestQueue(context, new UrlConnectionStack()));
        String key = ResourceCache.getInstance().resolveKey(url);

        new LoadImageTask(loader, url, new ImageLoader4.EmptyListener(), 20, 0, ImageView.ScaleType.CENTER_INSIDE).run();
        awaitMain(() -> loader.pendingRequests.isEmpty());

        ResourceCache.CacheEntry file = ResourceCache.getInstance().getEntry(key);
        Bitmap scaled = BitmapFactory.decodeByteArray(file.data, 0, file.data.length);
        assertEquals(20, scaled.getWidth());
        assertEquals(15, scaled.getHeight());
        new LoadImageTask(loader, url, new ImageLoader4.EmptyListener(), 20, 0, ImageView.ScaleType.CENTER_INSIDE).run();
        assertTrue(loader.pendingRequests.isEmpty());
        assertEquals(1, hits.get());
    }

    /** A GIF goes into the resource cache and to the listener as it came, not decoded and re-encoded. */
    @Test
    public void imageRequestKeepsAGifAsItCame() throws Exception {
        AppRuntime.init(RuntimeEnvironment.getApplication());
        byte[] gif = "GIF89a-frames".getBytes("UTF-8");
        ImageRequest gifRequest = new ImageRequest("http://127.0.0.1/a.gif", null, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565);
        NetResponse<byte[]> kept = gifRequest.֏(new HttpResponse(gif, new java.util.HashMap<String, String>(), (byte) 0));
        assertSame(gif, kept.result);
        assertEquals("GIF89a-frames", new String(ResourceCache.getInstance().getEntry(
                ResourceCache.getInstance().resolveKey("http://127.0.0.1/a.gif")).data, "UTF-8"));

    }

    private static class RecordingImageListener implements ImageLoader3.ImageListener {
        final StringBuffer calls = new StringBuffer();
        volatile Bitmap bitmap;
        volatile int finished;

        @Override
        public void onStart() {
            calls.append("start ");
        }

        @Override
        public void onResponse(ImageLoader3.ImageContainer container) {
            bitmap = container.bitmap;
            calls.append("response ");
        }

        @Override
        public void onFinish() {
            calls.append("finish ");
            finished++;
        }

        @Override
        public void onSuccess(NetResponse<Bitmap> response) {
            calls.append("success ");
        }

        @Override
        public void onFailure(NetResponse<Bitmap> response) {
            calls.append("failure ");
        }
    }

    private static final class RecordingTarget implements DownloadPool.DownloadTarget {
        volatile java.io.File file;
        volatile long progress;

        @Override
        public java.io.File getFile() {
            return null;
        }

        @Override
        public void setFile(java.io.File file) {
            this.file = file;
        }

        @Override
        public java.io.File getCacheFile() {
            return null;
        }

        @Override
        public void onProgress(long written, long total) {
            progress = written;
        }

        @Override
        public void onSuccess(NetResponse<java.io.File> response) {
        }

        @Override
        public void onFailure(NetResponse<java.io.File> response) {
        }
    }

    private void startNetworkDispatcher(ResponseCache cache) {
        RequestDispatcher2 dispatcher = new RequestDispatcher2(networkQueue, new BasicNetwork(new UrlConnectionStack()), cache, delivery);
        dispatcher.running = true;
        threads.add(dispatcher);
        dispatcher.start();
    }

    @Test
    public void jsonRequestIsFetchedParsedCachedAndDelivered() throws Exception {
        DiskBasedCache cache = new DiskBasedCache(folder.newFolder(), (byte) 0);
        startNetworkDispatcher(cache);
        JsonObjectRequest request = new JsonObjectRequest(0, url(), (String) null, null);

        networkQueue.add(request);

        assertTrue(delivery.done.await(10, TimeUnit.SECONDS));
        assertNull(delivery.error);
        assertEquals(7, ((JSONObject) delivery.response.result).getInt("ret"));
        assertEquals(1, hits.get());
        assertEquals("{\"ret\":7}", new String(cache.get(request.ޅ()).data, "UTF-8"));
    }

    @Test
    public void serverErrorReachesTheErrorPathAfterTheRetries() throws Exception {
        status = 500;
        startNetworkDispatcher(new DiskBasedCache(folder.newFolder(), (byte) 0));
        JsonObjectRequest request = new JsonObjectRequest(0, url(), (String) null, null);
        request.ވ = new DefaultRetryPolicy(1000, 2, 1f);

        networkQueue.add(request);

        assertTrue(delivery.done.await(10, TimeUnit.SECONDS));
        assertEquals(3, hits.get());
        assertEquals(500, delivery.error.networkResponse.statusCode);
        assertEquals(3, request.ވ.getRetryCount());
        assertEquals(8000, request.ވ.getTimeoutMs());
    }

    @Test
    public void cacheDispatcherAnswersFreshEntriesAndSendsStaleOnesToTheNetwork() throws Exception {
        DiskBasedCache cache = new DiskBasedCache(folder.newFolder(), (byte) 0);
        RequestDispatcher dispatcher = new RequestDispatcher(cacheQueue, networkQueue, cache, delivery);
        threads.add(dispatcher);
        dispatcher.start();
        JsonObjectRequest fresh = new JsonObjectRequest(0, url() + "?fresh", (String) null, null);
        JsonObjectRequest stale = new JsonObjectRequest(0, url() + "?stale", (String) null, null);
        cache.put(fresh.ޅ(), entry(System.currentTimeMillis() + 60000));
        ResponseCache.CacheEntry expired = entry(System.currentTimeMillis() - 1);
        cache.put(stale.ޅ(), expired);

        cacheQueue.add(fresh);
        assertTrue(delivery.done.await(10, TimeUnit.SECONDS));
        assertSame(fresh, delivery.request);
        assertEquals(5, ((JSONObject) delivery.response.result).getInt("ret"));

        cacheQueue.add(stale);
        assertSame(stale, networkQueue.poll(10, TimeUnit.SECONDS));
        assertEquals(expired.expiry, stale.މ.expiry);
        assertEquals(0, hits.get());
    }

    private static ResponseCache.CacheEntry entry(long expiry) throws Exception {
        ResponseCache.CacheEntry entry = new ResponseCache.CacheEntry();
        entry.data = "{\"ret\":5}".getBytes("UTF-8");
        entry.expiry = expiry;
        entry.maxAge = expiry;
        entry.headers = new java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        entry.headers.put("Content-Type", "application/json; charset=utf-8");
        return entry;
    }

    /** Plays the part of the app's HttpClientStack, whose requests stop at the hidden method name before they go out. */
    private static final class UrlConnectionStack implements HttpStack {
        @Override
        public HttpResponse3 performRequest(Request<?> request, Map<String, String> headers) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.ؠ).openConnection();
            connection.setConnectTimeout(request.ވ());
            connection.setReadTimeout(request.ވ());
            int code = connection.getResponseCode();
            List<KeyValue> list = new ArrayList<KeyValue>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    list.add(new KeyValue(header.getKey(), header.getValue().get(0)));
                }
            }
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse3(code, list, connection.getContentLength(), body);
        }
    }

    private static final class RecordingDelivery implements ResponseDelivery {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Request<?> request;
        volatile NetResponse<?> response;
        volatile VAdError error;

        @Override
        public void postError(Request<?> request, VAdError error) {
            this.request = request;
            this.error = error;
            done.countDown();
        }

        @Override
        public void postResponse(Request<?> request, NetResponse<?> response) {
            this.request = request;
            this.response = response;
            done.countDown();
        }

        @Override
        public void postResponse(Request<?> request, NetResponse<?> response, Runnable runnable) {
            postResponse(request, response);
        }
    }
}
