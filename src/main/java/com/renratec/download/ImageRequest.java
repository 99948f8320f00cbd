/*
 * Fetches an image as bytes through the network library's Request, shrinks it to fit optional
 * width and height limits, and caches the result in ResourceCache under a key resolved from ؠ. GIF
 * data is cached and returned unchanged. Other data is decoded to a Bitmap, scaled, re-encoded as
 * PNG and returned as those PNG bytes. Decoding runs under a class-wide lock, and an
 * OutOfMemoryError becomes an error response. After caching, onImageLoaded is posted through ޑ.
 * The no-argument ֏ clears the listener under listenerLock, so later deliveries are dropped.
 */
package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.e;

import java.io.ByteArrayOutputStream;

public final class ImageRequest extends Request<byte[]> {
   // only one image is decoded at a time
   private static final Object decodeLock = new Object();
   private final Bitmap.Config config;
   /**
    * Not final because the no-argument ֏ sets it to null; the delivering ֏ reads it under
    * listenerLock.
    */
   private ImageRequest.ImageListener listener;
   private final Object listenerLock = new Object();
   /**
    * A limit of 0 means this side is unconstrained; when both limits are 0 the image is decoded at
    * full size.
    */
   private final int maxHeight;
   private final int maxWidth;
   private final ImageView.ScaleType scaleType;

   public ImageRequest(String url, ImageRequest.ImageListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config) {
      super(0, url, listener);
      this.ވ = new DefaultRetryPolicy(1000, 2, 2.0F);
      this.listener = listener;
      this.config = config;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.scaleType = scaleType;
      this.ކ = false;
   }

   /**
    * Returns the largest power of two that does not exceed the smaller of the width and height
    * shrink ratios, for use as inSampleSize. Example: 1000x800 into 300x300 gives ratios 3.33 and
    * 2.67, so the minimum is 2.67. The loop doubles 1 to 2 because 2 <= 2.67, then stops because 4
    * > 2.67, so the result is 2.
    */
   private static int calculateSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
      double width = (double)actualWidth;
      double targetWidth = (double)desiredWidth;
      double ratio = width / targetWidth;
      double height = (double)actualHeight;
      double targetHeight = (double)desiredHeight;
      ratio = Math.min(ratio, height / targetHeight);

      float sampleSize;
      for(sampleSize = 1.0F; (double)(2.0F * sampleSize) <= ratio; sampleSize *= 2.0F) {
      }

      return (int)sampleSize;
   }

   /**
    * Computes one side of the target size and is called twice, once with width as the primary side
    * and once with height. With no limits the actual size is kept, and FIT_XY takes a non-zero
    * limit as is. If only the other side is limited, this side scales by that limit's ratio. If
    * only this side is limited, its limit is used. If both are limited the aspect ratio is kept:
    * CENTER_CROP grows the side so the other side covers its limit, and other types shrink it so
    * the other side fits.
    */
   private static int calculateTargetSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary, ImageView.ScaleType scaleType) {
      if (maxPrimary == 0 && maxSecondary == 0) {
         return actualPrimary;
      } else if (scaleType == ImageView.ScaleType.FIT_XY) {
         if (maxPrimary == 0) {
            return actualPrimary;
         } else {
            return maxPrimary;
         }
      } else if (maxPrimary == 0) {
         // Example: a height limit of 100 on a 400x200 image gives a width of 100/200*400 = 200.
         double secondary = (double)maxSecondary;
         double ratio = (double)actualSecondary;
         ratio = secondary / ratio;
         secondary = (double)actualPrimary;
         return (int)(ratio * secondary);
      } else if (maxSecondary == 0) {
         return maxPrimary;
      } else {
         double value = (double)actualSecondary;
         double ratio = (double)actualPrimary;
         ratio = value / ratio;
         if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // Example: 400x200 into 100x100 with CENTER_CROP. For width, ratio 0.5 gives 100*0.5 =
            // 50 < 100, so the width becomes 100/0.5 = 200. For height, ratio 2 gives 200, which
            // is not below 100, so the height stays 100. The result is 200x100, which covers the
            // box.
            value = (double)maxPrimary;
            if (value * ratio < (double)maxSecondary) {
               double secondary = (double)maxSecondary;
               maxPrimary = (int)(secondary / ratio);
            }

            return maxPrimary;
         } else {
            // Example: 400x200 into 100x100 otherwise. For width, 100*0.5 = 50 is within 100, so
            // the width stays 100. For height, 100*2 = 200 exceeds 100, so the height becomes
            // 100/2 = 50, giving 100x50.
            value = (double)maxPrimary;
            if (value * ratio > (double)maxSecondary) {
               value = (double)maxSecondary;
               maxPrimary = (int)(value / ratio);
            }

            return maxPrimary;
         }
      }
   }

   private NetResponse<byte[]> decodeResponse(HttpResponse response) {
      byte[] data = response.body;
      String key = ResourceCache.getInstance().resolveKey(this.ؠ);
      // data starting with "GIF" is cached unchanged
      if (data.length >= 3 && data[0] == 71 && data[1] == 73 && data[2] == 70) {
         try {
            ResourceCache.getInstance().putEntry(key, data);
            if (this.listener != null) {
               this.ޑ.post(new Runnable() {
                  @Override
                  public final void run() {
                     if (ImageRequest.this.listener != null) {
                        ImageRequest.this.listener.onImageLoaded();
                     }

                  }
               });
            }

            // If caching the GIF throws, control falls through and the same bytes are tried as a
            // bitmap.
            return NetResponse.success(data, HttpCacheUtils.parseCacheHeaders(response));
         } catch (Exception e) {
         }
      }

      BitmapFactory.Options options = new BitmapFactory.Options();
      Bitmap bitmap;
      if (this.maxWidth == 0 && this.maxHeight == 0) {
         options.inPreferredConfig = this.config;
         bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      } else {
         // This first pass only fills outWidth and outHeight; no pixels are allocated.
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeByteArray(data, 0, data.length, options);
         int actualWidth = options.outWidth;
         int actualHeight = options.outHeight;
         int targetWidth = calculateTargetSize(this.maxWidth, this.maxHeight, actualWidth, actualHeight, this.scaleType);
         int targetHeight = calculateTargetSize(this.maxHeight, this.maxWidth, actualHeight, actualWidth, this.scaleType);
         options.inJustDecodeBounds = false;
         // Sampling can only shrink by powers of two; the scaling step below brings the bitmap to
         // the exact target.
         options.inSampleSize = calculateSampleSize(actualWidth, actualHeight, targetWidth, targetHeight);
         bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
         // Scaling happens only when the sampled bitmap still exceeds the target on either side,
         // and the larger bitmap is recycled at once to free its pixels.
         if (bitmap != null && (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            bitmap.recycle();
            bitmap = scaled;
         }
      }

      // Undecodable bytes become an error response, and nothing is cached for them.
      if (bitmap == null) {
         return NetResponse.error(new e(response));
      }

      // The cached and returned bytes are the scaled image, not the downloaded bytes; PNG is
      // lossless, so the quality argument has no effect.
      ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getByteCount());
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      byte[] pngData = stream.toByteArray();
      ResourceCache.getInstance().putEntry(key, pngData);
      if (this.listener != null) {
         // The listener is checked again inside the runnable because it may be cleared before the
         // post runs.
         this.ޑ.post(new Runnable() {
            @Override
            public final void run() {
               if (ImageRequest.this.listener != null) {
                  ImageRequest.this.listener.onImageLoaded();
               }

            }
         });
      }

      return NetResponse.success(pngData, HttpCacheUtils.parseCacheHeaders(response));
   }

   @Override
   public final NetResponse<byte[]> ֏(HttpResponse response) {
      NetResponse<byte[]> result;
      // An OutOfMemoryError is caught and returned as an error response instead of propagating,
      // and the lock is released on either path.
      synchronized (decodeLock) {
         try {
            result = this.decodeResponse(response);
         } catch (OutOfMemoryError error) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), error);
            return NetResponse.error(new e(error));
         }
      }

      return result;
   }

   @Override
   public final void ֏() {
      super.֏();
      // Clearing under the same lock as the read in the delivering ֏ means that no response is
      // delivered after this returns.
      synchronized (this.listenerLock) {
         this.listener = null;
      }
   }

   @Override
   public final void ֏(NetResponse<byte[]> response) {
      NetResponse.Listener<byte[]> currentListener;
      // The listener is copied under the lock and called outside it, so onSuccess never runs while
      // listenerLock is held.
      synchronized (this.listenerLock) {
         currentListener = this.listener;
      }

      if (currentListener != null) {
         currentListener.onSuccess(response);
      }

   }

   @Override
   public final Request.b ހ() {
      return Request.b.֏;
   }

   /**
    * Adds a callback that runs after the image bytes are stored in ResourceCache.
    */
   public interface ImageListener extends NetResponse.Listener<byte[]> {
      void onImageLoaded();
   }
}
