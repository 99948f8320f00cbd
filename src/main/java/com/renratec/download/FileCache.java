package com.renratec.download;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileCache {
    File getFile(String id);

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    boolean save(String imageUri, InputStream imageStream, StreamUtils.CopyListener listener) throws IOException;
}
