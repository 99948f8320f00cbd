package com.renratec.download;

import android.webkit.WebResourceResponse;

import com.bytedance.sdk.openadsdk.core.widget.webview.a.e;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Set;

public final class WebResourceCache {

    public static WebResourceResponse getResponse(String url, e.a res) {
        File target = null;
        if (AdResourceManager.getInstance().ready) {
            AdResourceManager.getInstance();
            Iterator<AdManifest.ManifestItem> it = AdResourceManager.getConfig()
                    .getItems().iterator();
            while (it.hasNext()) {
                AdManifest.ManifestItem item = it.next();
                if (item.key != null && item.key.equals(url)) {
                    File f = new File(AdResourceManager.getCacheDir2(), DigestUtils2.digestString(item.key));
                    String md5 = DigestUtils2.digestFile(f);
                    if (item.url == null || !item.url.equals(md5)) {
                        break;
                    }
                    target = f;
                    break;
                }
            }
        }
        if (target != null) {
            try {
                return new WebResourceResponse(res.e,
                        StringDecoder.decode(""),
                        new FileInputStream(target));
            } catch (Throwable throwable) {
                StringDecoder.decode("");
                DebugLog.logError(StringDecoder.decode(""), throwable);
            }
        }
        return null;
    }

    public static void init() {
        AdResourceManager.getInstance();
        AdCacheManager.ensureInitialized();
    }

    public static CacheEntry getCacheEntry(EventInfo session) {
        if (session != null && session.appInfo != null) {
            String packageName = session.appInfo.appId;
            AdCacheManager.ensureInitialized();
            return AdCacheManager.lookup(packageName);
        }
        return null;
    }

    public static void retain(Set<String> set) {
        AdCacheManager.ensureInitialized();
        AdCacheManager.keepOnly(set);
    }

    public static void deleteCacheDir() {
        try {
            ConfigStore.clearCachedFiles();
            File dir = AdResourceManager.getCacheDir2();
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    FileUtils.deleteRecursively(dir.getParentFile());
                } else {
                    FileUtils.deleteRecursively(dir);
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }
}
