package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A request of the SDK's queue that fetches a file ({@link ClientProvider#download}): the body is
 * written to the target's file, and the target hears of the file and of the outcome.
 */
public class FileDownloader extends Request<File> {
    private final DownloadTarget target;

    /** Where a download goes and who hears of it. */
    public interface DownloadTarget {
        File findCachedFile();

        void onProgress(long current, long total);

        void onSuccess(NetResponse<File> response);

        void onFileSaved(File file);

        File getTargetFile();

        void onError(NetResponse<File> response);
    }

    FileDownloader(String url, DownloadTarget target) {
        super(0, url, null);
        this.target = target;
    }

    @Override
    public NetResponse<File> ֏(HttpResponse response) {
        File file = target.getTargetFile();
        File tmp = new File(file.getPath() + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(response.body);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException(file.getPath());
            }
            target.onProgress(response.body.length, response.body.length);
            return NetResponse.success(file, null);
        } catch (IOException exception) {
            tmp.delete();
            return NetResponse.error(new e(exception));
        }
    }

    @Override
    public void ֏(NetResponse<File> response) {
        target.onFileSaved(response.result);
        target.onSuccess(response);
    }

    @Override
    public void ؠ(NetResponse<File> response) {
        target.onError(response);
    }
}
