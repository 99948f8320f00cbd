package com.renratec.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ad templates' files: the manifest that the ad server last sent (kept by {@link ConfigStore})
 * and each file it lists, downloaded into the templates' cache directory. Ready once every file is
 * there.
 */
public final class AdResourceManager {
    private static volatile AdResourceManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final AtomicBoolean refreshing = new AtomicBoolean(false);
    public volatile boolean initialized;
    public volatile boolean ready;

    private AdResourceManager() {
        refresh(false);
    }

    public static AdResourceManager getInstance() {
        if (instance == null) {
            synchronized (AdResourceManager.class) {
                if (instance == null) {
                    instance = new AdResourceManager();
                }
            }
        }
        return instance;
    }

    public static File getCacheDir2() {
        Context context = AppRuntime.getAppContext();
        File dir = new File(context.getCacheDir(), "templates");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static AdManifest getConfig() {
        return ConfigStore.getManifest();
    }

    /** Takes a newer manifest from the ad server's client and downloads the files that are missing. */
    public final void refresh(final boolean force) {
        if (refreshing.getAndSet(true)) {
            return;
        }
        ExecutorManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AdManifest latest = AppRuntime.getCacheFactory().getManifest();
                    if (latest != null && (force || ConfigStore.isNewerVersion(latest.version))) {
                        ConfigStore.setManifest(latest);
                        ConfigStore.saveConfigFile();
                    }
                    AdManifest manifest = ConfigStore.getManifest();
                    boolean complete = manifest != null;
                    if (manifest != null) {
                        for (AdManifest.ManifestItem item : manifest.getItems()) {
                            File file = new File(getCacheDir2(), DigestUtils2.digestString(item.url));
                            if (!file.exists() && !download(item.url, file)) {
                                complete = false;
                            }
                        }
                    }
                    ready = complete;
                } catch (Throwable e) {
                    ready = false;
                } finally {
                    initialized = true;
                    refreshing.set(false);
                }
            }
        }, 10);
    }

    private boolean download(String url, File file) {
        File temp = new File(file.getPath() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return temp.renameTo(file);
        } catch (Throwable e) {
            temp.delete();
            return false;
        }
    }
}
