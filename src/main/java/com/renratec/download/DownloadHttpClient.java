package com.renratec.download;

import com.ss.android.socialbase.downloader.model.e;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.app.download.HeaderUtils;

public final class DownloadHttpClient implements IDownloadQuery {
    @Override
    public final Store query(String url, List<e> moreHeaders) {
        try {
            OkHttpClient httpClient = SdkContext.getHttpClient();
            if (httpClient == null) {
                throw new IOException(StringDecoder.decode(""));
            }

            Request.Builder reqBuilder = new Request.Builder().url(url).get();
            if (moreHeaders != null && moreHeaders.size() > 0) {
                for (e header : moreHeaders) {
                    reqBuilder.addHeader(header.֏, HeaderUtils.escapeNonPrintable(header.ؠ));
                }
            }
            final Call call = httpClient.newCall(reqBuilder.build());
            final Response response = call.execute();
            if (response == null) {
                throw new IOException(StringDecoder.decode(""));
            }
            if (FeatureFlags.isEnabled(2097152)) {
                response.close();
            }
            return new Store() {
                @Override
                public final String load(String key) {
                    return response.header(key);
                }
                @Override
                public final int count() {
                    return response.code();
                }
                @Override
                public final void clear() {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
