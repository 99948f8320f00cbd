package com.renratec.download;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.params.i;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

/**
 * 本地代理的一个连接：读播放器的请求，缓存不全时先经预载任务补齐，再把缓存文件的内容发给播放器
 */
public final class SocketProxyTask implements Runnable {
    private final CacheStore2 connection;
    private final Socket socket;
    private final TaskListener listener;
    volatile String request;

    SocketProxyTask(RequestArgs args) {
        this.connection = args.connection;
        this.socket = args.socket;
        this.listener = args.listener;
    }

    /**
     * 所服务的缓存类型：代理只读共用缓存
     */
    final int getId() {
        return 0;
    }

    final void releaseTask() {
        IoUtil.closeQuietly(socket);
    }

    @Override
    public final void run() {
        listener.onStart(this);
        try {
            i req = i.parse(socket.getInputStream());
            request = req.fileKey;
            FileCache3 cache = LoopbackServer.getInstance().cache;
            File file = cache.resolveFile(req.fileKey);
            FileEntry entry = connection.get(req.fileKey, getId());
            if (entry == null || file.length() < entry.majorVersion) {
                cache.onDownloadStart(req.fileKey);
                try {
                    DownloadTask.Builder builder = new DownloadTask.Builder().setPathProvider(cache)
                            .setCacheStore(connection).setFileName(req.key).setFilePath(req.fileKey);
                    builder.selector = new RoundRobinSelector(req.urls);
                    builder.request = req;
                    builder.build().run();
                } finally {
                    cache.onDownloadEnd(req.fileKey);
                }
                entry = connection.get(req.fileKey, getId());
            }
            OutputStream out = socket.getOutputStream();
            if (entry == null || entry.majorVersion <= 0 || file.length() < entry.majorVersion) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(IoUtil.charset));
                out.flush();
                return;
            }
            long start = Math.min(req.rangeStart, entry.majorVersion);
            StringBuilder head = new StringBuilder(start > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            if (!TextUtils.isEmpty(entry.meta)) {
                head.append("Content-Type: ").append(entry.meta).append("\r\n");
            }
            if (start > 0) {
                head.append("Content-Range: bytes ").append(start).append('-').append(entry.majorVersion - 1)
                        .append('/').append(entry.majorVersion).append("\r\n");
            }
            head.append("Content-Length: ").append(entry.majorVersion - start).append("\r\n\r\n");
            out.write(head.toString().getBytes(IoUtil.charset));
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                in.seek(start);
                byte[] buffer = new byte[8192];
                long left = entry.majorVersion - start;
                int count;
                while (left > 0 && (count = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                    out.write(buffer, 0, count);
                    left -= count;
                }
            } finally {
                IoUtil.closeQuietly(in);
            }
            out.flush();
        } catch (Throwable e) {
            if (DebugLog.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            releaseTask();
            listener.onFinish(this);
        }
    }

    public static final class RequestArgs {
        public CacheStore2 connection;
        public Socket socket;
        public TaskListener listener;
    }

    public interface TaskListener {
        void onStart(SocketProxyTask task);

        void onFinish(SocketProxyTask task);
    }
}
