package com.renratec.download;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.openadsdk.h.c.a;
import com.bytedance.sdk.openadsdk.h.c.b;
import com.bytedance.sdk.openadsdk.h.c.c;
import com.bytedance.sdk.openadsdk.params.h;
import com.bytedance.sdk.openadsdk.params.i;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

public final class DownloadTask extends BaseDownloadTask {
    public final Object tag;
    final Object lock;
    private final OnFinishedListener listener;
    private final int totalLength;
    volatile h.a failure;
    volatile b abortError;

    DownloadTask(Builder builder) {
        super(builder.pathProvider, builder.cacheStore);
        this.lock = this;
        this.totalLength = builder.totalLength;
        this.listener = builder.listener;
        this.fileName = builder.fileName;
        this.filePath = builder.filePath;
        this.headers = builder.headers;
        this.selector = builder.selector;
        this.request = builder.request;
        this.tag = builder.tag;
    }

    private boolean executeNext() throws a {
        while (this.selector.hasNext()) {
            throwIfCanceled();
            RoundRobinSelector.Route rt = this.selector.next();
            try {
                download(rt);
                return true;
            } catch (c e) {
                rt.markFailed();
            } catch (IOException ex) {
                if (ex instanceof SocketTimeoutException) {
                    rt.markFailed();
                }
                if (isCanceled()) {
                    if (AdInitializer.debugBuild) {
                        if (StringDecoder.decode("").equalsIgnoreCase(ex.getMessage())) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            continue;
                        }
                        StringDecoder.decode("");
                        Log.getStackTraceString(ex);
                    }
                    continue;
                }
            } catch (h.a e2) {
                this.failure = e2;
                Boolean.valueOf(isStopped());
                String key = this.fileName;
                return false;
            } catch (b ex2) {
                this.abortError = ex2;
                if (AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    Log.getStackTraceString(ex2);
                }
                return false;
            } catch (Throwable th) {
                if (AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    Log.getStackTraceString(th);
                }
                return false;
            }
            Boolean.valueOf(isStopped());
            String key = this.fileName;
        }
        return false;
    }

    @Override
    public final void run() {
        this.pathProvider.onDownloadStart(this.filePath);
        long startMs = SystemClock.elapsedRealtime();
        try {
            if (false) {
                throw (com.bytedance.sdk.adnet.err.a) null;
            }
            executeNext();
        } catch (a e) {
            if (AdInitializer.debugBuild) {
                StringDecoder.decode("");
                Log.getStackTraceString(e);
            }
        } catch (com.bytedance.sdk.adnet.err.a e2) {
            e2.printStackTrace();
        } catch (VAdError e3) {
            e3.printStackTrace();
        } catch (Throwable th) {
            if (AdInitializer.debugBuild) {
                StringDecoder.decode("");
                Log.getStackTraceString(th);
            }
        }
        this.elapsed.set(SystemClock.elapsedRealtime() - startMs);
        this.pathProvider.onDownloadEnd(this.filePath);
        if (this.listener != null) {
            this.listener.onFinished(this);
        }
    }

    private void download(RoundRobinSelector.Route route) throws a, b, c, h.a, IOException {
        File outputFile = this.pathProvider.resolveFile(this.filePath);
        long totalLengthOld = outputFile.length();
        if (this.totalLength > 0 && totalLengthOld >= this.totalLength) {
            if (AdInitializer.debugBuild) {
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode(""))
                        .append(this.filePath)
                        .append(StringDecoder.decode("")).append(totalLengthOld)
                        .append(StringDecoder.decode("")).append(this.totalLength);
            }
            return;
        }
        final int code = this.getType();
        FileEntry entry = this.cacheStore.get(this.filePath, code);
        if (entry != null && totalLengthOld >= entry.majorVersion) {
            if (AdInitializer.debugBuild) {
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode(""))
                        .append(this.filePath);
            }
            return;
        }
        throwIfCanceled();
        int downloaded = (int) totalLengthOld;
        ResourceResponse response = openResponse(route, downloaded, this.totalLength, StringDecoder.decode(""));
        if (response == null) {
            return;
        }
        h chunkWriter = null;
        // Stays true until the stream has been read to its end.
        boolean failed = true;
        boolean isFinished = false;
        try {
            throwIfCanceled();
            String error = ResponseUtil.validate(response, this.request == null && AdInitializer.strictCheck, true);
            if (error != null) {
                throw new c(error + StringDecoder.decode("") + this.fileName
                        + StringDecoder.decode("") + route);
            }
            int contentLength = ResponseUtil.contentLength(response);
            if (entry != null && entry.majorVersion != contentLength) {
                if (AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    new StringBuilder()
                            .append(StringDecoder.decode(""))
                            .append(entry.majorVersion).append(StringDecoder.decode("")).append(contentLength)
                            .append(StringDecoder.decode("")).append(this.filePath);
                }
                throw new b(StringDecoder.decode("")
                        + entry.majorVersion
                        + StringDecoder.decode("") + contentLength
                        + StringDecoder.decode("") + this.fileName
                        + StringDecoder.decode("") + route
                        + StringDecoder.decode("") + entry.meta);
            }
            ResponseUtil.saveEntry(response, this.cacheStore, this.filePath, code);
            FileEntry entry2 = this.cacheStore.get(this.filePath, code);
            int offset = entry2 == null ? 0 : entry2.majorVersion;
            InputStream stream = response.openStream();
            chunkWriter = new h(outputFile, StringDecoder.decode(AdInitializer.verbose ? "" : ""));
            chunkWriter.֏(totalLengthOld);
            if (AdInitializer.debugBuild) {
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(totalLengthOld);
            }
            byte[] buffer = new byte[8192];
            while (true) {
                int length = stream.read(buffer);
                if (length < 0) {
                    isFinished = true;
                    break;
                }
                throwIfCanceled();
                if (length > 0) {
                    chunkWriter.֏(buffer, length);
                    downloaded += length;
                    if (this.request != null) {
                        // Wakes readers waiting for more data.
                        synchronized (this.lock) {
                            this.lock.notifyAll();
                        }
                    }
                    this.progress.addAndGet(length);
                    notifyProgress(offset, downloaded);
                }
                if (this.totalLength > 0 && downloaded >= this.totalLength) {
                    if (AdInitializer.debugBuild) {
                        StringDecoder.decode("");
                        new StringBuilder()
                                .append(StringDecoder.decode(""))
                                .append(downloaded).append(StringDecoder.decode("")).append(this.totalLength);
                    }
                    break;
                }
                throwIfCanceled();
            }
            if (isFinished) {
                failed = false;
                markDownloaded();
                if (AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
        } catch (Throwable th) {
            ResponseUtil.closeQuietly(response.openStream());
            if (chunkWriter != null) {
                ResponseUtil.closeQuietly(chunkWriter.֏);
            }
            if (failed) {
                complete();
                if (AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
            throw th;
        }
        ResponseUtil.closeQuietly(response.openStream());
        ResponseUtil.closeQuietly(chunkWriter.֏);
        if (!isFinished) {
            complete();
            if (AdInitializer.debugBuild) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }
    }

    public interface OnFinishedListener {
        void onFinished(DownloadTask task);
    }

    public static final class Builder {
        public RoundRobinSelector selector;
        public int totalLength;
        public OnFinishedListener listener;
        public List<i.u620> headers;
        public Object tag;
        DownloadPathProvider pathProvider;
        CacheStore2 cacheStore;
        String fileName;
        String filePath;
        i request;

        public final Builder setPathProvider(DownloadPathProvider pathProvider) {
            if (pathProvider == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.pathProvider = pathProvider;
            return this;
        }

        public final Builder setCacheStore(CacheStore2 cacheStore) {
            if (cacheStore == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.cacheStore = cacheStore;
            return this;
        }

        public final DownloadTask build() {
            if (this.pathProvider == null ||
                    this.cacheStore == null ||
                    TextUtils.isEmpty(this.fileName) ||
                    TextUtils.isEmpty(this.filePath) ||
                    this.selector == null) {
                throw new IllegalArgumentException();
            }
            return new DownloadTask(this);
        }

        public final Builder setFileName(String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.fileName = fileName;
            return this;
        }

        public final Builder setFilePath(String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.filePath = filePath;
            return this;
        }
    }
}
