package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a loaded ad's image ahead of its display and hands the outcome (0, or the HTTP code,
 * -1 when it could not be had) with the image to the ad server's client.
 */
public final class ImageReporter {
    private final OkHttpClient client = new OkHttpClient();

    public final void report(final String url, final ReportParams params) {
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                Bitmap bitmap = null;
                try {
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        code = response.isSuccessful() ? 0 : response.code();
                        if (response.isSuccessful() && response.body() != null) {
                            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        }
                    } finally {
                        response.close();
                    }
                } catch (Throwable e) {
                    Logger2.logIgnored();
                }
                AppRuntime.getCacheFactory().onImageResult(code, url, params.key, bitmap);
            }
        });
    }
}
