package com.vivo.mobilead.marterial;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vivo SDK's ad material (image) cache. The ad server stand-in names its
 * images as android.resource://package/id addresses of images shipped in res.
 */
public final class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    /** Loads the image at the address into the cache; null when it cannot be had. */
    public synchronized Bitmap load(Context context, String url) {
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null && url != null) {
            try {
                int id = Integer.parseInt(Uri.parse(url).getLastPathSegment());
                bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            } catch (RuntimeException e) {
                bitmap = null;
            }
            if (bitmap != null) {
                bitmaps.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public synchronized Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }
}
