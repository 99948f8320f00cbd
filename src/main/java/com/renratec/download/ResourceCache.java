package com.renratec.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's file cache of fetched resources (the ads' images, a landing page's files): one file a
 * key in a folder of the app's cache directory, found through {@link AppRuntime}.
 */
public final class ResourceCache {
    private static volatile ResourceCache instance;

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    /** The file name that a url is kept under. */
    public String resolveKey(String url) {
        int half = url.length() / 2;
        return String.valueOf(url.substring(0, half).hashCode()) + String.valueOf(url.substring(half).hashCode());
    }

    /** Stores the bytes under the key, replacing what was there; nothing is kept without a context. */
    public synchronized void putEntry(String key, byte[] data) {
        File dir = directory();
        if (dir == null || data == null) {
            return;
        }
        File file = new File(dir, key);
        File tmp = new File(dir, key + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /** The cached file of the key with its bytes, or null when none is kept. */
    public synchronized CacheEntry getEntry(String key) {
        File dir = directory();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            byte[] data = new byte[(int) file.length()];
            in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return read == data.length ? new CacheEntry(file, data) : null;
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    private static File directory() {
        Context context = AppRuntime.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "resources");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A cached resource: its file, and the bytes it held when it was read. */
    public static final class CacheEntry extends File {
        public final byte[] data;

        CacheEntry(File file, byte[] data) {
            super(file.getPath());
            this.data = data;
        }
    }
}
