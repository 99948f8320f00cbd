package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an ad's tracking urls; one that fails is kept (when asked) and sent again with the next ones.
 * The shared instance keeps none.
 */
public final class TaskScheduler2 implements ResultListener {
    private static volatile TaskScheduler2 instance;
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final RecordStore store;

    public TaskScheduler2(Context context, RecordStore store) {
        this.context = context;
        this.store = store;
    }

    public static TaskScheduler2 getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler2.class) {
                if (instance == null) {
                    instance = new TaskScheduler2(null, null);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onResult(final String key, final List<String> keys, final boolean cached) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        ExecutorManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                if (store != null) {
                    for (String url : store.load()) {
                        if (send(url)) {
                            store.remove(url);
                        }
                    }
                }
                for (String url : keys) {
                    if (!send(url) && cached && store != null && !TextUtils.isEmpty(url)) {
                        store.add(url);
                    }
                }
            }
        }, 1);
    }

    private static boolean send(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            return response.isSuccessful();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public final void onError(String error) {
        Logger2.logNotice(error);
    }
}
