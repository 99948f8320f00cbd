package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A request that saves the answer's body to a file, telling its callback the bytes written so far. */
public final class FileDownloadTask extends Request<File> {
    private final File file;
    private final DownloadStateCallback callback;
    public String tag;

    public interface DownloadStateCallback extends NetResponse.Listener<File> {
        void onProgress(long written, long total);
    }

    public FileDownloadTask(String path, String url, DownloadStateCallback callback) {
        super(0, url, callback);
        this.file = new File(path);
        this.callback = callback;
        this.ކ = false;
    }

    @Override
    public NetResponse<File> ֏(HttpResponse response) {
        byte[] body = response.body == null ? new byte[0] : response.body;
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            int written = 0;
            while (written < body.length) {
                int count = Math.min(8192, body.length - written);
                out.write(body, written, count);
                written += count;
                if (callback != null) {
                    callback.onProgress(written, body.length);
                }
            }
        } catch (IOException ex) {
            file.delete();
            return NetResponse.error(new e(ex));
        }
        return NetResponse.success(file, null);
    }

    @Override
    public void ֏(NetResponse<File> response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
