/*
 * Static helpers for Android views, screen metrics and WebView snapshots. Screen density and size
 * are cached in static fields, filled when the class loads and refreshed through
 * updateDisplayMetrics, which the converters and screen getters call before reading the cache.
 * WebView snapshots are taken by drawing the view into a bitmap, or a captured Picture as a
 * fallback, shrunk to a sixth of each side. recordWebView then counts black and transparent pixels
 * on a background executor and may send an event record, while scheduleBitmapEvent measures how
 * much of a bitmap one color covers and reports it with memory figures. The remaining methods
 * guard view calls against null, run fade animations and probe system classes and features by
 * reflection for a tablet check.
 */
package com.renratec.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ViewUtils2 {

    /**
     * Cached display values; -1 marks a value not yet read, and updateDisplayMetrics reloads all
     * five only while any of them is still negative, so the first successful read is kept apart
     * from the width and height swap for orientation.
     */
    private static float density = -1;
    private static int densityDpi = -1;
    private static float scaledDensity = -1;
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    /**
     * Looked up again on every updateDisplayMetrics call, and lazily in getScreenSize if still
     * null.
     */
    private static WindowManager windowManager = null;

    static {
        // Fills the cache on first use of the class, so getters called with a null context still
        // get values whenever the app context exists.
        updateDisplayMetrics(AppRuntime.getAppContext());
    }

    /**
     * Multiplies by the cached density and adds 0.5 so a caller's int cast rounds to the nearest
     * pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0; the float result itself is not
     * truncated here.
     */
    public static float toPixels(Context context, float dpiValue) {
        updateDisplayMetrics(context);
        updateDisplayMetrics(context);
        return (dpiValue * density) + 0.5f;
    }

    /**
     * When RomDetector.checkClassPresent is true, loads a class by decoded name through the
     * activity's class loader and invokes a method taking a String and an int, passing key and 0;
     * the Class object is passed as receiver, which reflection ignores only for static methods.
     * Every listed reflection failure is printed and 0 is returned, as it is when the check is
     * false.
     */
    private static int readSystemInt(String key, Activity activity) {
        if (RomDetector.checkClassPresent()) {
            try {
                Class<?> loadClass = activity.getClassLoader().loadClass(StringDecoder.decode(""));
                return ((Integer) loadClass.getMethod(StringDecoder.decode(""), new Class[]{String.class, Integer.TYPE})
                        .invoke(loadClass, key, 0)).intValue();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Only ever shrinks: the origin comes back unchanged when either target is zero or negative,
     * or when the targets are not both smaller than the source. For example 1080x1920 to 180x320
     * scales each axis by 1/6 with filtering. Null input and any exception give null, so callers
     * must tell null apart from the unchanged origin.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        if (newWidth <= 0 || newHeight <= 0) {
            return origin;
        }
        try {
            int oriWidth = origin.getWidth(), oriHeight = origin.getHeight();
            if (oriWidth > 0 && oriHeight > 0 && newWidth < oriWidth && newHeight < oriHeight) {
                Matrix m = new Matrix();
                m.postScale((float) newWidth / oriWidth, (float) newHeight / oriHeight);
                return Bitmap.createBitmap(origin, 0, 0, oriWidth, oriHeight, m, true);
            }
            return origin;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The software layer lets the view be drawn into a bitmap canvas; the layer is set to hardware
     * afterwards whatever it was before. Rendering is tried first, then the Picture fallback, and
     * the result is cut to a sixth per side, e.g. 1080x1920 becomes 180x320. The WebView must be
     * non-null.
     */
    public static Bitmap captureWebViewBitmap(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Bitmap bm = renderWebView(webView);
        if (bm == null) {
            bm = capturePictureBitmap(webView);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (bm == null) {
            return null;
        }
        return scaleBitmap(bm, bm.getWidth() / 6, bm.getHeight() / 6);
    }

    /**
     * Returns one entry per pixel in row-major order; Color.rgb drops the source alpha, so every
     * entry is a fully opaque color. The whole pixel array is held twice, as an int array and as
     * boxed Integers, and any Throwable, including running out of memory, yields null.
     */
    private static ArrayList<Integer> getPixelColors(Bitmap img) {
        if (img == null) {
            return null;
        }
        try {
            int w = img.getWidth(), h = img.getHeight();
            int[] pixels = new int[w * h];
            img.getPixels(pixels, 0, w, 0, 0, w, h);
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < pixels.length; i++) {
                int clr = pixels[i];
                int r = (clr & 0x00ff0000) >> 16;
                int g = (clr & 0x0000ff00) >> 8;
                int b = (clr & 0x000000ff);
                list.add(Color.rgb(r, g, b));
            }
            return list;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * API 12 to 18 get the raw visibility value 8; API 19 and above hide the navigation bar with
     * immersive and layout flags and add translucent navigation. Below API 12 nothing changes, and
     * exceptions are only printed.
     */
    public static void applyImmersiveMode(Activity activity) {
        try {
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;

                decorView.setSystemUiVisibility(uiOptions);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * A null context falls back to the app context for reading metrics, and the method returns
     * early only if both are null. For example, a cache of 1080x1920 read with a landscape caller
     * context becomes 1920x1080.
     */
    public static void updateDisplayMetrics(Context context) {
        Context ctx = context;
        if (ctx == null) {
            ctx = AppRuntime.getAppContext();
        }
        // Resolved from the app context on every call, before the null check and regardless of
        // which context is used for the metrics.
        windowManager = (WindowManager) AppRuntime.getAppContext().getSystemService(StringDecoder.decode(""));
        if (ctx == null) {
            return;
        }
        // Once all five values are non-negative the DisplayMetrics read is skipped, so later
        // density or size changes are not picked up; only the orientation swap below still
        // applies.
        boolean isDiffVal = density < 0 || densityDpi < 0 || scaledDensity < 0 || screenWidth < 0 || screenHeight < 0;
        if (isDiffVal) {
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        // Orientation is only corrected for a caller-supplied context
        if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
            // Portrait forces width no greater than height; any other orientation value, including
            // undefined, forces width no smaller than height.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (screenWidth > screenHeight) {
                    int tmp = screenWidth;
                    screenWidth = screenHeight;
                    screenHeight = tmp;
                }
            } else {
                if (screenWidth < screenHeight) {
                    int tmp = screenWidth;
                    screenWidth = screenHeight;
                    screenHeight = tmp;
                }
            }
        }
    }

    /**
     * Returns at once when webView or info is null or info.config is set. After 500 ms, the
     * capture runs on the WebView's thread and the pixel analysis is handed to the background
     * executor, so the bitmap must stay valid until that task reads it.
     */
    public static void recordWebView(final Context context, final EventInfo info, final String screenshot_suffix, final WebView webView) {
        if (webView == null || info == null || info.config != null) {
            return;
        }
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // memoSize 0 skips all size limiting, so the drawing-cache bitmap comes back as
                // built; the Picture capture is used only when that is null.
                Bitmap cached = ViewUtils2.captureViewLimited(webView, 0);
                final Bitmap bitmap = cached == null ? ViewUtils2.capturePictureBitmap(webView) : cached;
                ExecutorManager.getInstance().postBackground(new Runnable() {
                    @Override
                    public void run() {

                        StringDecoder.decode("");
                        Logger2.logInfo(StringDecoder.decode("") + bitmap + StringDecoder.decode("") + info);

                        if (bitmap == null) {
                            return;
                        }
                        try {
                            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || bitmap.isRecycled()) {
                                return;
                            }
                            // Thresholds come from the downscaled size: 180x320 has 57600 pixels,
                            // so the 5% canvas threshold is 2880 and the 50% WebView threshold is
                            // 28800.
                            Bitmap _bitmap = scaleBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
                            if (_bitmap == null || _bitmap.isRecycled()) {
                                return;
                            }
                            int width = _bitmap.getWidth(), height = _bitmap.getHeight();
                            // width * height is multiplied as int before being widened to double.
                            double totalNum = width * height;
                            long canvasThreshold = (long) (totalNum * 0.05);
                            long webviewThreshold = (long) (totalNum * 0.5);
                            // Count non-black pixels and fully transparent black pixels
                            int canvasNum = 0, webviewNum = 0;
                            // Scans row by row and stops at the first decision; if neither
                            // threshold is reached by the last pixel, the task ends without
                            // logging or sending anything.
                            for (int y = 0; y < height; ++y) {
                                for (int x = 0; x < width; ++x) {
                                    int color = _bitmap.getPixel(x, y);
                                    int r = Color.red(color), g = Color.green(color), b = Color.blue(color), alpha = Color.alpha(color);
                                    if (0 != r || 0 != g || 0 != b) {
                                        ++canvasNum;
                                    }
                                    if (0 == r && 0 == g && 0 == b && 0 == alpha) {
                                        ++webviewNum;
                                    }
                                    // A pixel cannot be both non-black and transparent black, so
                                    // the two counts cover disjoint pixels and are equal here only
                                    // by coincidence; when they differ, the scan logs and ends
                                    // without an event.
                                    if (canvasNum > canvasThreshold) {
                                        if (webviewNum != canvasNum) {
                                            StringDecoder.decode("");
                                            Logger2.logInfo(StringDecoder.decode("")
                                                    + screenshot_suffix + StringDecoder.decode(""));
                                            return;
                                        }
                                    }
                                    // Once half the downscaled pixels are transparent black, an
                                    // event record carrying info.key is built with info.sessionId
                                    // and sent through the download manager, and the scan stops.
                                    if (webviewNum >= webviewThreshold) {
                                        StringDecoder.decode("");
                                        Logger2.logInfo(StringDecoder.decode("")
                                                + screenshot_suffix + StringDecoder.decode(""));
                                        Context ctx = (context == null) ? AppRuntime.getAppContext() : context;
                                        JSONObject object = new JSONObject();
                                        // JSONObject.putOpt skips a null key or value, and any
                                        // exception is dropped, so the record may go out with an
                                        // empty object.
                                        try {
                                            object.putOpt(StringDecoder.decode(""), info.key);
                                        } catch (Exception e) {
                                        }
                                        EventRecord4 record = EventRecord4.create(
                                                ctx, screenshot_suffix,
                                                StringDecoder.decode(""),
                                                info.sessionId, object);
                                        AppRuntime.getDownloadManager().send(record);
                                        return;
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            StringDecoder.decode("");
                            // Any Throwable in the analysis is logged as a notice with its
                            // toString and goes no further, so failures stay inside the background
                            // task.
                            Logger2.logNotice(StringDecoder.decode("") + t.toString());
                        }
                    }
                },5);
            }
        }, 500L);
    }

    /**
     * Runs on the background executor; a null, empty or recycled bitmap ends the task silently.
     * Reporting needs both info and context non-null, and the map holds the dominant-color
     * percentage, the config URL when present, maximum memory, used memory, a message for info.key
     * and the current time in milliseconds.
     */
    public static void scheduleBitmapEvent(final Context context, final EventInfo info, final String flag, final String modulesname, final Bitmap imageBitmap) {
        ExecutorManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageBitmap == null) {
                        return;
                    }
                    if (imageBitmap.getWidth() <= 0 || imageBitmap.getHeight() <= 0 || imageBitmap.isRecycled()) {
                        return;
                    }
                    // dominantColorPercent returns -1 on failure, which also falls under the 50
                    // cutoff, so only bitmaps where one color covers at least half the pixels are
                    // reported.
                    int realpix = dominantColorPercent(imageBitmap);

                    if (realpix < 50) {
                        return;
                    }
                    if (info != null && context != null) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put(StringDecoder.decode(""), realpix);
                        if(info.config != null) {
                            map.put(StringDecoder.decode(""), info.config.url);
                        }
                        map.put(StringDecoder.decode(""), AppReportUtils.getMaxMemoryMb());
                        int totalMemory = AppReportUtils.getTotalMemoryMb();
                        int freeMemory = AppReportUtils.getFreeMemoryMb();
                        // Used memory is total minus free in the units AppReportUtils returns,
                        // e.g. 512 - 128 = 384.
                        map.put(StringDecoder.decode(""), totalMemory - freeMemory);
                        String msg = AppReportUtils.getMessage(info.key);
                        map.put(StringDecoder.decode(""), msg);
                        map.put(StringDecoder.decode(""), System.currentTimeMillis());
                        EventReporter3.sendSilentMap(context, info, flag, modulesname, map);
                    }
                } catch (Throwable e) {
                    StringDecoder.decode("");
                    Logger2.logNotice(StringDecoder.decode("") + e.toString());
                }
            }
        },5);
    }

    /**
     * Null views are ignored; the alpha is passed on unchecked.
     */
    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    /**
     * Skips the call when the view already has that visibility or the value is not VISIBLE, GONE
     * or INVISIBLE, so arbitrary ints never reach setVisibility.
     */
    public static void setViewVisibility(final View view, final int visibilityType) {
        if (view == null || view.getVisibility() == visibilityType) {
            return;
        }
        boolean hasCurrentVisibilityType = visibilityType == View.VISIBLE
                || visibilityType == View.GONE
                || visibilityType == View.INVISIBLE;
        if (!hasCurrentVisibilityType) {
            return;
        }

        view.setVisibility(visibilityType);
    }

    /**
     * Grows the view's current hit rectangle, in its parent's coordinates, by each amount, e.g.
     * (10,10,110,50) with 20 on every side becomes (-10,-10,130,70). It must run after layout, or
     * the rectangle is empty. The parent must be a View, and a view holds a single TouchDelegate,
     * so this replaces any delegate the parent already had.
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        final Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        final TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }

    /**
     * A null view is only logged as a notice, prefixed with flag to tell callers apart.
     */
    public static void setClickListener(final View view, View.OnClickListener clickListener, String flag) {
        if (view == null) {
            StringDecoder.decode("");
            Logger2.logNotice(flag + StringDecoder.decode(""));
            return;
        }
        view.setOnClickListener(clickListener);
    }

    /**
     * Same null handling as setClickListener, for touch listeners.
     */
    public static void setTouchListener(final View view, View.OnTouchListener touchListener, String flag) {
        if (view == null) {
            StringDecoder.decode("");
            Logger2.logNotice(flag + StringDecoder.decode(""));
            return;
        }
        view.setOnTouchListener(touchListener);
    }

    /**
     * Null or empty text leaves the current text in place, so this cannot be used to clear a
     * TextView.
     */
    public static void setTextSafe(final TextView textView, CharSequence tips) {
        if (textView == null || TextUtils.isEmpty(tips)) {
            return;
        }
        textView.setText(tips);
    }

    /**
     * On API 28 and above, loads a class by decoded name and invokes a no-argument method on it,
     * returning true when the result is non-null; older versions and any exception give false.
     */
    private static boolean hasHiddenApiAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> vmRuntimeClass = Class.forName(StringDecoder.decode(""));
                Method getRuntime = vmRuntimeClass.getMethod(StringDecoder.decode(""));
                Object runtime = getRuntime.invoke(vmRuntimeClass);
                return runtime != null;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null for a null view or one whose own visibility is not VISIBLE; otherwise the
     * on-screen x and y of its top-left corner. Hidden ancestors are not checked.
     */
    public static int[] getViewLocation(View view) {
        int[] location = null;
        if (ViewUtils2.isVisible(view)) {
            location = new int[2];
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * Falls back to a divisor of 1 while density is still -1 or 0, avoiding division by zero; 45
     * px at density 2 gives 22.5 + 0.5, cast to 23.
     */
    public static int pxToDp(Context context, float pxValue) {
        updateDisplayMetrics(context);
        updateDisplayMetrics(context);
        float divisor = density <= 0.0f ? 1.0f : density;
        return (int) ((pxValue / divisor) + 0.5f);
    }

    /**
     * Counts each opaque RGB value and keeps the one with the highest count, ties going to
     * whichever HashMap iterates first, then returns its share as a truncated percentage: 40000 of
     * 57600 pixels gives 69. -1 means the pixels could not be read, no pixel was counted, or
     * something threw.
     */
    private static int dominantColorPercent(Bitmap bm) {
        try {
            ArrayList<Integer> list = getPixelColors(bm);
            if (list == null) {
                return -1;
            }
            HashMap<Integer, Integer> colors = new HashMap<Integer, Integer>();
            for (Integer i : list) {
                int check = 0;
                // Removing and re-putting the key just raises its count by one.
                if (colors.containsKey(i)) {
                    check = colors.get(i);
                    colors.remove(i);
                }
                colors.put(i, check + 1);
            }
            Iterator<Map.Entry<Integer, Integer>> it = colors.entrySet().iterator();
            int rgb = 0, max = 0;
            while (it.hasNext()) {
                Map.Entry<Integer, Integer> pair = it.next();
                int p = (Integer) pair.getValue();
                if (max < p) {
                    max = p;
                    rgb = (Integer) pair.getKey();
                }
            }
            // Color.rgb always sets full alpha, so no key is 0; rgb stays 0 only when no entry was
            // counted, as with an empty pixel list.
            if (0 == rgb) {
                return -1;
            }
            // Multiplying by 1.0f makes the division floating point before scaling to 100,
            // avoiding integer division to 0.
            return (int) (max / (bm.getWidth() * bm.getHeight() * 1.0f) * 100);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Destroys the old drawing cache first so the bitmap reflects current content, then returns
     * the view's own cache bitmap. With memoSize above 0, a bitmap whose rowBytes * height reaches
     * that limit is re-encoded through a PNG stream, lowering the quality argument by 10 per pass
     * while the encoded length exceeds memoSize, and then decoded again. Failures in that step
     * keep the bitmap captured so far; failures while capturing return null.
     */
    public static Bitmap captureViewLimited(View v, int memoSize) {
        try {
            if (v == null) {
                return null;
            }
            v.destroyDrawingCache();
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap bmp = v.getDrawingCache();
            try {
                if (memoSize > 0 && bmp != null) {
                    if (bmp.getRowBytes() * bmp.getHeight() >= memoSize) {
                        bmp = scaleBitmap(bmp, 720, 0);
                    }
                    if (bmp.getRowBytes() * bmp.getHeight() >= memoSize) {
                        if (null != bmp) {
                            if (bmp.getRowBytes() * bmp.getHeight() >= memoSize) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                int compressRate = 90;
                                while (baos.toByteArray().length > memoSize) {
                                    baos.reset();
                                    bmp.compress(Bitmap.CompressFormat.PNG, compressRate, baos);
                                    compressRate -= 10;
                                }
                                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                                bmp = BitmapFactory.decodeStream(bais, null, null);
                            }
                        }
                    }
                    // Size logging happens only when Logger2 is enabled.
                    if (bmp != null)
                        if (Logger2.isEnabled()) {
                            int size = bmp.getRowBytes() * bmp.getHeight();
                            new StringBuilder().append(StringDecoder.decode("")).append(size);
                            Logger2.logStack();
                        }
                }
            } catch (Exception e) {
            }
            return bmp;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only MarginLayoutParams are changed, and only when a value differs from the current margin;
     * setLayoutParams then requests a new layout. For example setMargins(v, -3, 8, -3, -3) changes
     * only the top margin.
     */
    public static void setMargins(View view, int left, int top, int right, int buttom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
            if (null == view || null == p) {
                return;
            }
            boolean checkLeft = p.leftMargin != left,
                    checkTop = p.topMargin != top,
                    checkRight = p.rightMargin != right,
                    checkButtom = p.bottomMargin != buttom;
            if (checkLeft || checkTop || checkRight || checkButtom) {
                // -3 leaves the corresponding margin unchanged
                if (-3 != left) {
                    p.leftMargin = left;
                }
                if (-3 != top) {
                    p.topMargin = top;
                }
                if (-3 != right) {
                    p.rightMargin = right;
                }
                if (-3 != buttom) {
                    p.bottomMargin = buttom;
                }
                view.setLayoutParams(p);
            }
        }
    }

    /**
     * Checks are ORed left to right and stop at the first true: a system int equal to 1, a
     * reflective class flag, a package-manager feature, a reflective feature query and the API 28+
     * check. Each reflective helper reports false on failure, and the activity must be non-null
     * for the package-manager step.
     */
    public static boolean isTablet(Activity activity) {
        return readSystemInt(StringDecoder.decode(""), activity) == 1 ||
                hasSystemClassFlag(activity) ||
                activity.getPackageManager()
                    .hasSystemFeature(StringDecoder.decode("")) ||
                hasSystemFeatureFlag(activity) || hasHiddenApiAccess();
    }

    /**
     * Returns null for a null context, else width then height. It starts from the default
     * display's metrics and lets reflective calls for the real size replace them on API 14 to 16
     * and 17 and above; a failed call keeps the earlier values. This is read live and is separate
     * from the cached fields.
     */
    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) AppRuntime.getAppContext().getSystemService(StringDecoder.decode(""));
        }
        int[] size = new int[2];
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int realWidth = dm.widthPixels, realHeight = dm.heightPixels;
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    realWidth = (Integer) Display.class.getMethod(StringDecoder.decode("")).invoke(display);
                    realHeight = (Integer) Display.class.getMethod(StringDecoder.decode("")).invoke(display);
                } catch (Exception ignored) {
                }
            }
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point realSize = new Point();
                    Display.class.getMethod(StringDecoder.decode(""), Point.class).invoke(display, realSize);
                    realWidth = realSize.x;
                    realHeight = realSize.y;
                } catch (Exception ignored) {
                }
            }

            size[0] = realWidth;
            size[1] = realHeight;
        }
        // Without a window manager both entries are still 0, so this fallback to the context's
        // resource metrics also covers that case.
        if (size[0] <= 0 || size[1] <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
        }
        return size;
    }

    /**
     * Gives the current laid-out width and height, which are 0 before the first layout.
     */
    public static int[] getViewSize(View view) {
        if (view == null) {
            return null;
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /**
     * Returns the cached width after the orientation swap, which tracks the passed context's
     * orientation.
     */
    public static int getScreenWidth(Context context) {
        updateDisplayMetrics(context);
        return screenWidth;
    }

    /**
     * Reads density straight from the context instead of the cache, so context must be non-null;
     * 16 dp at 2.625 gives 42 + 0.5, cast to 42.
     */
    public static int dpToPx(Context context, float dpvalue) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) ((dpvalue * f) + 0.5f);
    }

    /**
     * Draws the WebView's captured Picture into an ARGB_8888 bitmap of the Picture's full size;
     * null when no Picture comes back, either side is zero, or anything throws.
     */
    private static Bitmap capturePictureBitmap(WebView webview) {
        Bitmap bm = null;
        try {
            Picture drawPicture = webview.capturePicture();
            if (drawPicture == null) {
                return null;
            }
            if (drawPicture.getWidth() > 0 && drawPicture.getHeight() > 0) {
                bm = Bitmap.createBitmap(drawPicture.getWidth(), drawPicture.getHeight(), Bitmap.Config.ARGB_8888);
                drawPicture.draw(new Canvas(bm));
            }
        } catch (Throwable t) {
        }
        return bm;
    }

    /**
     * Checks only the view's own visibility flag, not its ancestors or whether it is on screen.
     */
    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the cached height after the orientation swap for the passed context.
     */
    public static int getScreenHeight(Context context) {
        updateDisplayMetrics(context);
        return screenHeight;
    }

    /**
     * Measures with UNSPECIFIED specs and lays the view out again at its measured size from the
     * origin, which changes its current bounds. It then draws into an RGB_565 bitmap, which has no
     * alpha channel, and returns null on zero size or any Throwable.
     */
    private static Bitmap renderWebView(WebView v) {
        try {
            if (v == null) {
                return null;
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthSpec, heightSpec);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            if (v.getMeasuredWidth() <= 0 || v.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap bmp = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp);
            Paint paint = new Paint();
            c.drawBitmap(bmp, 0, bmp.getHeight(), paint);
            v.draw(c);
            return bmp;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Animates the property named by the decoded string from 1 to 0 over 800 ms. When it ends the
     * view is set GONE, and a zero-length animation sets the property back to 1, so showing the
     * view later does not leave it at 0.
     */
    public static void fadeOutAndHide(final View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{1f, 0f});
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setViewVisibility(view, View.GONE);
                ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{0f, 1f}).setDuration(0).start();
            }
        });
        oa.setDuration(800);
        oa.start();
    }

    /**
     * Returns the cached densityDpi, read once like the other cached values.
     */
    public static int getDensityDpi(Context context) {
        updateDisplayMetrics(context);
        return densityDpi;
    }

    /**
     * Makes the view visible first so the 300 ms animation of the decoded property from 0 to 1 can
     * be seen.
     */
    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        setViewVisibility(view, View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{0f, 1f});
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        oa.setDuration(300);
        oa.start();
    }

    /**
     * A null context falls back to the app context. On API 17 and above getRealMetrics reports the
     * full display height including system decorations; older versions use getMetrics. The value
     * is read live and is neither cached nor orientation-adjusted.
     */
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            context = AppRuntime.getAppContext();
        }
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * Width counterpart of getRealScreenHeight, with the same fallback and version split.
     */
    public static int getRealScreenWidth(Context context) {
        if (context == null) {
            context = AppRuntime.getAppContext();
        }
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * Looks up a dimension resource by decoded name, type and package in the application
     * resources; an identifier of 0 means not found, leaving the height 0. Otherwise the pixel
     * size is returned as a float.
     */
    public static float getStatusBarHeight(Context context) {
        float statusBarHeight = 0.0F;
        int resourceId = context.getApplicationContext().getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if(resourceId > 0)
            statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * Loads a class by decoded name and calls a no-argument method returning Boolean; any
     * Throwable, including a missing class or a null result, gives false.
     */
    private static boolean hasSystemClassFlag(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
            return ((Boolean) clazz.getMethod(StringDecoder.decode("")).invoke(clazz)).booleanValue();
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * Same pattern as hasSystemClassFlag, but the method takes one int and is called with 32; any
     * failure gives false.
     */
    private static boolean hasSystemFeatureFlag(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
            return ((Boolean) clazz.getMethod(StringDecoder.decode(""), new Class[]{Integer.TYPE}).invoke(clazz, new Object[]{Integer.valueOf(32)})).booleanValue();
        } catch (Throwable localThrowable) {
        }
        return false;
    }
}
