/*
 * Applies a fixed set of WebView settings. It removes three named JavaScript interfaces, lets
 * media play without a user gesture, and enables JavaScript. Zoom, viewport, DOM storage, file
 * access, image loading and layer type follow boolean fields that all default to true. Only
 * supportZoom and hardwareAccelerated are public, so callers can change only those before
 * configure. The context is held weakly, and configure does nothing once it has been collected or
 * when the view is null.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewConfigurator {
   private boolean allowFileAccess = true;
   private boolean cacheEnabled = true;
   private WeakReference<Context> contextRef;
   private boolean domStorageEnabled = true;
   public boolean hardwareAccelerated = true;
   private boolean loadImages = true;
   public boolean supportZoom = true;
   private boolean useWideViewPort = true;

   private WebViewConfigurator(Context context) {
      this.contextRef = new WeakReference<>(context);
   }

   public static WebViewConfigurator create(Context context) {
      return new WebViewConfigurator(context);
   }

   /**
    * setMediaPlaybackRequiresUserGesture exists from API 17; older levels skip it, and any failure
    * is logged and ignored.
    */
   private static void disableMediaPlaybackGesture(WebSettings settings) {
      try {
         if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
         }
      } catch (Throwable e) {
         Logger2.logIgnored();
      }

   }

   /**
    * All three removals share one try, so a failure skips the names after it.
    */
   private static void removeJsInterfaces(WebView view) {
      try {
         view.removeJavascriptInterface(StringDecoder.decode(""));
         view.removeJavascriptInterface(StringDecoder.decode(""));
         view.removeJavascriptInterface(StringDecoder.decode(""));
      } catch (Throwable e) {
         Logger2.logIgnored();
      }
   }

   @SuppressLint({"SetJavaScriptEnabled"})
   public final void configure(WebView view) {
      if (view != null && this.contextRef.get() != null) {
         removeJsInterfaces(view);
         WebSettings settings = view.getSettings();
         // This runs before the null check on settings; a null settings object throws inside the
         // helper and is caught there.
         disableMediaPlaybackGesture(settings);
         if (settings == null) {
            return;
         }

         try {
            settings.setJavaScriptEnabled(true);
         } catch (Exception e) {
            e.printStackTrace();
         }

         try {
            // Built-in zoom controls are turned on only with zoom; when zoom is off they are left
            // in their current state.
            if (this.supportZoom) {
               settings.setSupportZoom(true);
               settings.setBuiltInZoomControls(true);
            } else {
               settings.setSupportZoom(false);
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // These setters are outside any try, so an exception here propagates to the caller.
         settings.setLoadWithOverviewMode(true);
         settings.setUseWideViewPort(this.useWideViewPort);
         settings.setDomStorageEnabled(this.domStorageEnabled);
         settings.setAllowFileAccess(this.allowFileAccess);
         // The flag is inverted: loadImages true means network images are not blocked.
         settings.setBlockNetworkImage(!this.loadImages);
         try {
            // From API 11, hardwareAccelerated false sets LAYER_TYPE_NONE. From API 16, true
            // requests a hardware layer. On API 11 to 15 with true, the layer type is left
            // unchanged.
            if (Build.VERSION.SDK_INT >= 11 && !this.hardwareAccelerated) {
               view.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= 16 && this.hardwareAccelerated) {
               view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }
}
