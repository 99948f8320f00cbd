package com.renratec.download;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class AdCacheManager {
    public final AtomicLong refreshDelayMillis;
    private AtomicBoolean cleanupScheduled;
    private static volatile AdCacheManager instance;
    public ScheduledFuture<?> refreshFuture;

    private AdCacheManager() {
        this.refreshDelayMillis = new AtomicLong(AppRuntime.getTaskScheduler().cacheTimeoutSeconds * 1000);
        this.cleanupScheduled = new AtomicBoolean(false);
        new HandlerThread(StringDecoder.decode("")).start();
        ExecutorManager.getInstance();
        this.refreshFuture = ExecutorManager.scheduleDelayed(new AdCacheRefreshTask(), 0L);
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public static CacheEntry getCacheEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return EntryCache.getInstance().getEntry(key);
    }

    public static void cleanupStaleEntries(Set<String> validKeys) {
        try {
            EntryCache ec = EntryCache.getInstance();
            if (validKeys == null || validKeys.isEmpty()) {
                return;
            }
            long lastCleanTime = FeatureFlags2.isLoaded() ? ProviderPrefs.getLong(StringDecoder.decode(""), StringDecoder.decode(""), 0L) : EntryCache.getPreferences().getLong(StringDecoder.decode(""), 0L);
            long nowMs = System.currentTimeMillis();
            // Clean up at most once a week
            long cleanupGapMs = 604800000L;
            boolean shouldClean = nowMs - lastCleanTime >= cleanupGapMs;
            if (shouldClean) {
                if (FeatureFlags2.isLoaded()) {
                    ProviderPrefs.putLong(StringDecoder.decode(""), StringDecoder.decode(""), Long.valueOf(nowMs));
                } else {
                    EntryCache.getPreferences().edit().putLong(StringDecoder.decode(""), nowMs).apply();
                }
            }
            if (!shouldClean) {
                return;
            }
            List<String> toDelete = new ArrayList<>();
            for (String key : ec.knownKeys) {
                if (!validKeys.contains(key)) {
                    toDelete.add(key);
                }
            }
            String[] arr = new String[0];
            if (toDelete.size() > 0) {
                ProviderClient.updateKeys(AppRuntime.getAppContext(), StringDecoder.decode(""), StringDecoder.decode(""), toDelete.toArray(arr));
            }
        } catch (Throwable ignored) {
        }
    }

    private static JSONObject fetchAdConfig(String url) {
        ResponseFuture<String> future = ResponseFuture.create();
        Request request = new StringRequest(0, url, future);
        future.setRequest(request);
        request.ކ = false;
        request.֏(ClientProvider.getClient(AppRuntime.getAppContext()).getQueue());
        try {
            NetResponse netResponse = future.getResult();
            if (netResponse != null && netResponse.isSuccess() && netResponse.result != null) {
                return new JSONObject((String) netResponse.result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final synchronized void storeInfo(final TaskInfo2 taskInfo2, String sessionId) {
        String key;
        String version;
        String url;
        if (taskInfo2 == null) {
            return;
        }
        key = taskInfo2.key;
        url = taskInfo2.extra;
        version = taskInfo2.value;
        final String resolvedSessionId = TextUtils.isEmpty(sessionId) ? SdkConfig.getInstance().getSessionId() : sessionId;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(key)) {
            ExecutorManager.getInstance().postBackground(new Runnable() {
                @Override
                public final void run() {
                    CacheEntry existingEntry = getCacheEntry(key);
                    if (existingEntry != null && version.equals(existingEntry.tag)) {
                        if (!AdResourceManager.getInstance().initialized) {
                            AdResourceManager.getInstance().refresh(true);
                        }
                        return;
                    }
                    String newVersion;
                    JSONObject response = fetchAdConfig(url);
                    if (response == null) {
                        return;
                    }
                    newVersion = response.optString(StringDecoder.decode(""));
                    String resourceUrl = response.optString(StringDecoder.decode(""));
                    String testGroup = response.optString(StringDecoder.decode(""));
                    if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(resourceUrl) || TextUtils.isEmpty(testGroup)) {
                        return;
                    }
                    CacheEntry entry = new CacheEntry();
                    entry.id = resolvedSessionId;
                    entry.key = key;
                    entry.tag = newVersion;
                    entry.extra = url;
                    entry.data = testGroup;
                    entry.type = resourceUrl;
                    EntryCache.getInstance().saveEntry(entry);
                    if (ConfigStore.isNewerVersion(resourceUrl)) {
                        entry.type = resourceUrl;
                        AdResourceManager.getInstance().refresh(true);
                    }
                }
            }, 10);
            return;
        }
    }

    public final void storeAdInfo(EventInfo ad) {
        String key;
        String url;
        String version;
        int subCode;
        if (ad.appInfo == null) {
            return;
        }
        key = ad.appInfo.id;
        url = ad.appInfo.extra;
        version = ad.appInfo.version;
        subCode = AppReportUtils.getSubCode(ad.key);
        TaskInfo2 taskInfo2 = new TaskInfo2();
        taskInfo2.key = key;
        taskInfo2.value = version;
        taskInfo2.extra = url;
        storeInfo(taskInfo2, String.valueOf(subCode));
    }

    public final void scheduleCleanup() {
        if (this.cleanupScheduled.getAndSet(true)) {
            return;
        }
        ExecutorManager.getInstance();
        ExecutorManager.scheduleDelayed(new Runnable() {
            @Override
            public final void run() {
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode(""));
                if (AppRuntime.getTaskScheduler() == null) {
                    return;
                }
                int keepCount = AppRuntime.getTaskScheduler().cacheLimit * 3;
                if (keepCount <= 0) {
                    return;
                }
                List<CacheEntry> allEntries = EntryCache.getInstance().loadAll();
                boolean shouldClean = !allEntries.isEmpty() && keepCount < allEntries.size();
                if (!shouldClean) {
                    StringDecoder.decode("");
                    DebugLog.logInfo(StringDecoder.decode("") + keepCount + StringDecoder.decode("") + allEntries.size());
                    return;
                }
                int keepSize = (int) (allEntries.size() - keepCount * 0.75F);
                StringDecoder.decode("");
                String subjectMsg = StringDecoder.decode("") + keepCount + StringDecoder.decode("") + allEntries.size() + StringDecoder.decode("") + keepSize;
                DebugLog.logInfo(subjectMsg);
                HashSet<String> keysToKeep = new HashSet<>();
                for (int i = 0; i < keepSize; i++) {
                    keysToKeep.add(allEntries.get(i).key);
                }
                AdCacheManager.cleanupStaleEntries(keysToKeep);
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode(""));
                cleanupScheduled.set(false);
            }
        }, 60000L);
    }

    public final class AdCacheRefreshTask implements Runnable {
        private int phase;

        public AdCacheRefreshTask() {
            this.phase = 0;
            this.phase = 1;
        }

        @Override
        public final void run() {
            JSONObject data;
            String version;
            String resourceUrl;
            String group;
            if (this.phase != 1) {
                return;
            }
            List<CacheEntry> entries = EntryCache.getInstance().loadAll();
            if (!entries.isEmpty()) {
                for (CacheEntry entry : entries) {
                    if (!TextUtils.isEmpty(entry.extra)) {
                        data = fetchAdConfig(entry.extra);
                        if (data != null) {
                            version = data.optString(StringDecoder.decode(""));
                            resourceUrl = data.optString(StringDecoder.decode(""));
                            group = data.optString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(resourceUrl) && !TextUtils.isEmpty(group) && !version.equals(entry.tag)) {
                                entry.tag = version;
                                entry.data = group;
                                if (ConfigStore.isNewerVersion(resourceUrl)) {
                                    entry.type = resourceUrl;
                                    AdResourceManager.getInstance().refresh(true);
                                }
                                EntryCache.getInstance().saveEntry(entry);
                            }
                        }
                    }
                }
            }
            // Reschedule the next refresh pass
            ExecutorManager.getInstance();
            ExecutorManager.scheduleDelayed(new AdCacheRefreshTask(), refreshDelayMillis.get());
        }
    }
}
