package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String base;

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        Field instance = ImageLoader2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        final byte[] image = png(40, 30);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/ad.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            if (found) {
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(image);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Drawable await(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    private static Bitmap bitmapOf(ImageView view) throws InterruptedException {
        Drawable drawable = await(view);
        assertTrue(drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private ImageView sizedView(int width, int height) {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    @Test
    public void adImageComesFromTheFileThenFromTheDiskCache() throws Exception {
        File file = new File(app.getCacheDir(), "cover");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(40, 30));
        }
        String uri = "file://" + file.getAbsolutePath();
        ImageView view = new ImageView(app);
        ImageLoader2.from(app).loadImage(uri, view);
        Bitmap bitmap = bitmapOf(view);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());

        assertTrue(file.delete());
        ImageLoader2.getInstance().memoryCache = new DefaultMemoryCache();
        ImageView again = new ImageView(app);
        ImageLoader2.from(app).loadImage(uri, again);
        assertEquals(40, bitmapOf(again).getWidth());
    }

    @Test
    public void imagesDecodeAtTheOptionsScale() throws Exception {
        File file = new File(app.getCacheDir(), "banner");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(40, 30));
        }
        DisplayImageOptions.Builder exactly = new DisplayImageOptions.Builder();
        exactly.imageScaleType = ImageScaleType.EXACTLY;
        ImageView fileView = sizedView(20, 15);
        ImageLoader2.from(app).displayImage("file://" + file.getAbsolutePath(), new ImageViewAware(fileView),
                exactly.build());
        Bitmap fromFile = bitmapOf(fileView);
        assertEquals(20, fromFile.getWidth());
        assertEquals(15, fromFile.getHeight());

        ImageView drawableView = sizedView(16, 16);
        ImageLoader2.from(app).displayImage("drawable://" + R.drawable.settings, new ImageViewAware(drawableView),
                new DisplayImageOptions.Builder().build());
        assertEquals(24, bitmapOf(drawableView).getWidth());
    }

    @Test
    public void failedLoadsShowTheFailImage() throws Exception {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageResOnFail = R.drawable.settings;
        DisplayImageOptions options = builder.build();
        ImageLoader2 loader = ImageLoader2.from(app);

        ImageView missing = new ImageView(app);
        loader.displayImage("file://" + new File(app.getCacheDir(), "gone").getAbsolutePath(),
                new ImageViewAware(missing), options);
        assertEquals(R.drawable.settings, shadowOf(await(missing)).getCreatedFromResId());

        // the characters that the address may keep unencoded are a hidden string: the load stops before the server
        ImageView network = new ImageView(app);
        loader.displayImage(base + "ad.png", new ImageViewAware(network), options);
        assertEquals(R.drawable.settings, shadowOf(await(network)).getCreatedFromResId());
        assertEquals(0, hits.get());
    }

    @Test
    public void diskCacheKeepsNoFileWhenTheCopyIsStopped() throws Exception {
        DiskCache cache = new DiskCache(app.getCacheDir(), null, key -> "k" + key.length());
        assertFalse(cache.save("abc", new ByteArrayInputStream(new byte[100]), (current, total) -> false));
        assertFalse(cache.getFile("abc").exists());
        assertTrue(cache.save("abc", new ByteArrayInputStream(new byte[100]), null));
        assertEquals(100, cache.getFile("abc").length());
    }
}
