/*
 * Extracts one video frame on a background thread with MediaMetadataRetriever and passes the
 * bitmap to a callback on the main thread.
 */
package com.renratec.download;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.util.HashMap;

public final class VideoThumbnailLoader {

    public interface ThumbnailCallback {
        void onThumbnailLoaded(Bitmap thumbnail);
    }

    public static final class FrameTask extends AsyncTask<String, Void, Bitmap> {
        private ThumbnailCallback callback;
        /**
         * Frame position in milliseconds; multiplied by 1000 below because getFrameAtTime takes
         * microseconds, so 2500 ms becomes 2,500,000 microseconds.
         */
        private long timeMs = 0L;

        public FrameTask(ThumbnailCallback callback,
                         long timeMs) {
            this.callback = callback;
            this.timeMs = timeMs;
        }

        private Bitmap extractFrame(String... params) {
            Bitmap result = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String videoPath = params[0];
                // Paths with a decoded prefix go through the overload that takes a header map,
                // here empty; others are opened as a plain path.
                if (videoPath.startsWith(StringDecoder.decode(
                        "DxxFFg=="))) {
                    retriever.setDataSource(videoPath, new HashMap());
                } else {
                    retriever.setDataSource(videoPath);
                }
                // OPTION_CLOSEST asks for the frame nearest the exact time rather than the nearest
                // sync frame.
                result = retriever.getFrameAtTime(timeMs * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST);
                retriever.release();
            } catch (Throwable e) {
                String module =
                        StringDecoder.decode(
                                "Kg1VDxMgBwJGSw==");
                DebugLog.logError(StringDecoder.decode(
                        "Kg1VDxMgBwJGS0cMXi8cNxIIQV8VB0QIFlVJSw="), e);
            }
            return result;
        }

        @Override
        protected final Bitmap doInBackground(String... params) {
            return extractFrame(params);
        }

        @Override
        protected final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (callback != null) {
                callback.onThumbnailLoaded(bitmap);
            }
        }
    }
}
