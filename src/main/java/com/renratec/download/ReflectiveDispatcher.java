/*
 * Dispatches ad load requests by type. Every load first checks that AppStateController is active;
 * if it is not, the listener gets error 1000 and nothing loads. Full-screen, reward video and
 * splash loads look up a static method by reflection and call it with the context, slot and
 * listener. Native express single and list loads tag the slot with loadType 1 or 2 and go to
 * NativeAdLoader. Reflection failures reach the listener as error -2.
 */
package com.renratec.download;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveDispatcher implements AdLoader3 {
    private final AdLoader2 loader;
    private final Context context;

    public ReflectiveDispatcher(Context context) {
        this.context = context;
        this.loader = AppRuntime.getCacheFactory();
    }

    /**
     * Requires a positive width and height, so a 0x0 slot is rejected by an argument check.
     */
    private static void validateParams(AdSlot adSlot) {
        Preconditions.checkArgument(adSlot.width > 0, StringDecoder.decode(""));
        Preconditions.checkArgument(adSlot.height > 0, StringDecoder.decode(""));
    }

    /**
     * Returns true when the caller must stop; the callback is optional.
     */
    private static boolean rejectIfNotReady(ErrorCallback callback) {
        if (!AppStateController.isActive()) {
            if (callback != null) {
                callback.onError(1000, StringDecoder.decode(""));
            }
            return true;
        }
        return false;
    }

    private static void validateNotStarted(AdSlot adSlot) {
        validateParams(adSlot);
        // The native paths set loadType to 1 or 2 on the slot, so a slot already used for a native
        // load fails this check.
        Preconditions.checkArgument(adSlot.loadType == 0, StringDecoder.decode(""));
    }


    @Override
    public final void loadFullScreenAd(AdSlot adSlot, FullScreenAdListener listener) {
        if (rejectIfNotReady(listener)) return;
        // Validation runs outside the try, so its exceptions go to the caller rather than to the
        // listener.
        validateNotStarted(adSlot);
        try {
            Method method = ReflectUtils.getMethod(StringDecoder.decode(""), StringDecoder.decode(""), Context.class, AdSlot.class, FullScreenAdListener.class);
            if (method != null) {
                // The receiver is null because the method found is static.
                method.invoke(null, context, adSlot, listener);
            } else if (listener != null) {
                listener.onError(-2, "no loader");
            }
        } catch (Throwable th) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.logIgnored();
            if (listener != null) {
                // String.valueOf turns a null message into the text "null" instead of passing
                // null.
                listener.onError(-2, String.valueOf(th.getMessage()));
            }
        }
    }

    @Override
    public final void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (rejectIfNotReady(listener)) return;
        // This changes the caller's slot object, which then fails validateNotStarted if it is
        // reused for full-screen or splash loads.
        adSlot.loadType = 1;
        NativeAdLoader.getInstance(context).load(adSlot, 1, listener);
    }

    @Override
    public final void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (rejectIfNotReady(listener)) return;
        // Unlike the full-screen and splash paths, the slot is not validated here.
        try {
            Method method = ReflectUtils.getMethod(StringDecoder.decode(""), StringDecoder.decode(""), Context.class, AdSlot.class, RewardVideoAdListener.class);
            if (method != null) {
                method.invoke(null, context, adSlot, listener);
            } else if (listener != null) {
                listener.onError(-2, "no loader");
            }
        } catch (Throwable th) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.logIgnored();
            if (listener != null) {
                listener.onError(-2, String.valueOf(th.getMessage()));
            }
        }
    }

    @Override
    public final void loadSplashAd(AdSlot adSlot, SplashAdListener2 listener) {
        if (rejectIfNotReady(listener)) return;
        validateNotStarted(adSlot);
        if (rejectIfNotReady(listener)) return;
        validateNotStarted(adSlot);
        try {
            Method method = ReflectUtils.getMethod(StringDecoder.decode(""), StringDecoder.decode(""), Context.class, AdSlot.class, SplashAdListener2.class, Integer.TYPE);
            if (method != null) {
                // -1 fills the trailing int parameter, which is declared as Integer.TYPE in the
                // lookup.
                method.invoke(null, context, adSlot, listener, -1);
            } else if (listener != null) {
                listener.onError(-2, "no loader");
            }
        } catch (Throwable th) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.logIgnored();
            if (listener != null) {
                listener.onError(-2, String.valueOf(th.getMessage()));
            }
        }
    }


    @Override
    public final void loadExpressAdList(AdSlot adSlot, NativeExpressAdListener listener) {
        if (rejectIfNotReady(listener)) return;
        adSlot.loadType = 2;
        NativeAdLoader.getInstance(context).load(adSlot, 2, listener);
    }
}
