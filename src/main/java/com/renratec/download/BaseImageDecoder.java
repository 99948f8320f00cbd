package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

 public final class BaseImageDecoder implements ImageDecoder {

    protected final boolean loggingEnabled;

    /**
     * @param loggingEnabled Whether debug logs will be written
     */
    public BaseImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Decodes image from URI into {@link Bitmap}. Image is sampled down according to the image scale type during
     * decoding, then scaled, flipped and rotated as needed.
     *
     * @param imageLoadingInfo {@link ImageLoadingInfo2}
     * @return Decoded bitmap, or null if the image couldn't be decoded
     */
    @Override
    public final Bitmap decode(ImageLoadingInfo2 imageLoadingInfo) {
        Bitmap decodedBitmap;
        DecodeResult decodeResult = null;

        InputStream imageStream = openStream(imageLoadingInfo);
        if (imageStream == null) {
            Logger2.logError(StringDecoder.decode(""),
                    imageLoadingInfo.uri);
            return null;
        }
        try {
            // Decode only the bounds first to learn the image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, options);

            String imageUri = imageLoadingInfo.memoryCacheKey;
            ExifInfo exif;
            if (imageLoadingInfo.syncLoading) {
                String mimeType = options.outMimeType;
                boolean isJPEG = StringDecoder.decode("")
                        .equalsIgnoreCase(mimeType)
                        && ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.FILE;
                exif = isJPEG ? getExifInfo(imageUri) : new ExifInfo();
            } else {
                exif = new ExifInfo();
            }
            decodeResult = new DecodeResult(new Dimension(options.outWidth,
                    options.outHeight, exif.rotation), exif);
            imageStream = resetStream(imageStream, imageLoadingInfo);

            Dimension imageSize = decodeResult.size;
            ImageScaleType scaleType = imageLoadingInfo.imageScaleType;
            int scale;
            if (scaleType == ImageScaleType.NONE) {
                scale = 1;
            } else if (scaleType == ImageScaleType.NONE_SAFE) {
                scale = ScaleUtils.computeMinSampleSize(imageSize);
            } else {
                boolean powerOf2 = scaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2;
                scale = ScaleUtils.computeSampleSize(imageSize, imageLoadingInfo.imageAware,
                        imageLoadingInfo.viewScaleType, powerOf2);
            }
            if (scale > 1 && loggingEnabled) {
                Logger2.logInfo(StringDecoder.decode(""),
                        imageSize, new Dimension(imageSize.width / scale, imageSize.height / scale), scale,
                        imageLoadingInfo.uri);
            }

            BitmapFactory.Options decodingOptions = imageLoadingInfo.decodingOptions;
            decodingOptions.inSampleSize = scale;
            decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        } finally {
            StreamUtils.closeQuietly(imageStream);
        }

        if (decodedBitmap == null) {
            Logger2.logError(StringDecoder.decode(""),
                    imageLoadingInfo.uri);
        } else {
            int rotation = decodeResult.exif.rotation;
            boolean flipHorizontal = decodeResult.exif.flipped;
            Matrix m = new Matrix();

            ImageScaleType scaleType = imageLoadingInfo.imageScaleType;
            if (scaleType == ImageScaleType.EXACTLY || scaleType == ImageScaleType.EXACTLY_STRETCHED) {
                Dimension rawSize = new Dimension(decodedBitmap.getWidth(), decodedBitmap.getHeight(), rotation);
                float scale = ScaleUtils.computeScale(rawSize,
                        imageLoadingInfo.imageAware, imageLoadingInfo.viewScaleType,
                        scaleType == ImageScaleType.EXACTLY_STRETCHED);
                if (Float.compare(scale, 1f) != 0) {
                    m.setScale(scale, scale);

                    if (loggingEnabled) {
                        Logger2.logInfo(StringDecoder.decode(""),
                                rawSize, new Dimension((int) (rawSize.width * scale), (int) (rawSize.height * scale)),
                                scale, imageLoadingInfo.uri);
                    }
                }
            }
            if (flipHorizontal) {
                m.postScale(-1, 1);

                if (loggingEnabled) {
                    Logger2.logInfo(StringDecoder.decode(""),
                            imageLoadingInfo.uri);
                }
            }
            if (rotation != 0) {
                m.postRotate(rotation);

                if (loggingEnabled) {
                    Logger2.logInfo(StringDecoder.decode(""),
                            rotation, imageLoadingInfo.uri);
                }
            }

            Bitmap result = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), m, true);
            if (result != decodedBitmap) {
                decodedBitmap.recycle();
            }
            decodedBitmap = result;
        }
        return decodedBitmap;
    }

    // Rewinds the stream if possible, otherwise closes it and opens a new one
    private static InputStream resetStream(InputStream imageStream, ImageLoadingInfo2 imageLoadingInfo) {
        if (imageStream.markSupported()) {
            try {
                imageStream.reset();
                return imageStream;
            } catch (IOException ignored) {
            }
        }

        StreamUtils.closeQuietly(imageStream);
        return openStream(imageLoadingInfo);
    }

    private static InputStream openStream(ImageLoadingInfo2 imageLoadingInfo) {
        return imageLoadingInfo.downloader.getStream(imageLoadingInfo.memoryCacheKey,
                imageLoadingInfo.extraForDownloader);
    }

    private static ExifInfo getExifInfo(String imageUri) {
        int orientation;
        boolean flip = false;
        int rotation = 0;
        try {
            orientation = new ExifInterface(ImageDownloader.Scheme.FILE.crop(imageUri))
                    .getAttributeInt(StringDecoder.decode(""),
                            ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Logger2.logWarn(StringDecoder.decode(""),
                    imageUri);
            orientation = ExifInterface.ORIENTATION_UNDEFINED;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                flip = true;
            case ExifInterface.ORIENTATION_NORMAL:
                rotation = 0;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                flip = true;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                flip = true;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                flip = true;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }

        return new ExifInfo(rotation, flip);
    }

    /**
     * Presents image related information
     *
     */
    public static final class ExifInfo {

        public final int rotation;
        public final boolean flipped;

        protected ExifInfo() {
            this.rotation = 0;
            this.flipped = false;
        }

        protected ExifInfo(int rotation, boolean flip) {
            this.rotation = rotation;
            this.flipped = flip;
        }
    }

    /**
     * Presents result of image decoding
     *
     */
    public static final class DecodeResult {

        public final Dimension size;
        public final ExifInfo exif;

        protected DecodeResult(Dimension size, ExifInfo exif) {
            this.size = size;
            this.exif = exif;
        }
    }

}
