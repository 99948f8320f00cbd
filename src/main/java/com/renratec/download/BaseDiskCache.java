package com.renratec.download;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDiskCache implements FileCache {
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
    protected int bufferSize = 32768;
    protected final File directory;
    protected final File fallbackDirectory;
    protected Bitmap.CompressFormat format = DEFAULT_FORMAT;
    protected final KeyGenerator keyGenerator;
    protected int quality = 100;

    public BaseDiskCache(File directory, File fallbackDirectory, KeyGenerator keyGenerator) {
        if (directory == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (keyGenerator == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else {
            this.directory = directory;
            this.fallbackDirectory = fallbackDirectory;
            this.keyGenerator = keyGenerator;
        }
    }

    private File resolveFile(String key) {
        String fileName = this.keyGenerator.generate(key);
        File dir = this.directory;
        if (!this.directory.exists() && !this.directory.mkdirs()) {
            if (this.fallbackDirectory != null && (this.fallbackDirectory.exists() || this.fallbackDirectory.mkdirs())) {
                dir = this.fallbackDirectory;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public final File getFile(String imageUri) {
        return resolveFile(imageUri);
    }

    @Override
    public final boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {
        boolean savedSuccessfully;
        File imageFile = resolveFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + StringDecoder.decode(""));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
        try {
            savedSuccessfully = bitmap.compress(this.format, this.quality, bos);
        } catch (Throwable e) {
            StreamUtils.closeQuietly(bos);
            tmpFile.delete();
            throw e;
        }
        StreamUtils.closeQuietly(bos);
        if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
            savedSuccessfully = false;
        }
        if (!savedSuccessfully) {
            tmpFile.delete();
        }
        bitmap.recycle();
        return savedSuccessfully;
    }

    @Override
    public final boolean save(String imageUri, InputStream imageStream, StreamUtils.CopyListener listener) throws IOException {
        File imageFile = resolveFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + StringDecoder.decode(""));
        boolean saved = false;
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
            try {
                saved = StreamUtils.copy(imageStream, bufferedOutputStream, listener, this.bufferSize);
            } finally {
                StreamUtils.closeQuietly(bufferedOutputStream);
            }
        } finally {
            if (saved && !tmpFile.renameTo(imageFile)) {
                saved = false;
            }
            if (!saved) {
                tmpFile.delete();
            }
        }
        return saved;
    }
}
