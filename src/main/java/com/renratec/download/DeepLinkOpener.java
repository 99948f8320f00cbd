package com.renratec.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

public final class DeepLinkOpener {

    public static Measurement openUriIntent(final Context ctx, Uri uri) {
        if (ctx == null || uri == null) {
            return new Measurement(6);
        }

        if (!StringDecoder.decode("").equals(uri.getScheme())) {
            return new Measurement(6);
        }
        try {
            final Intent intent = new Intent(StringDecoder.decode(""), uri);
            boolean hasFor = ApkFileHelper.hasActivityFor(ctx, intent);
            if (!hasFor) {
                return new Measurement(6, 1);
            }

            if (RomDetector2.cachedRom == null) {
                RomDetector2.readSystemProp("");
            }
            String rom = RomDetector2.cachedRom;
            if (CommonUtils.isPackageInstalled(ctx, rom) && !RomDetector2.isRomVariantC()) {
                intent.setPackage(rom);
            }
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);

            return new Measurement(5);
        } catch (Exception e) {

        }

        return new Measurement(6);
    }

    public static Measurement openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return new Measurement(6);
        }

        if (RomDetector2.isRomVariantC() && CommonUtils.isPackageInstalled(context,StringDecoder.decode(""))) {

            return openByClassName(context, url);
        }

        return openUriIntent(context, Uri.parse(StringDecoder.decode("")+url));
    }
    public static Measurement openDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return new Measurement(2, 3);
        }
        final Context context = ServiceLocator.getContext();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ApkFileHelper.isIntentResolvable(context, intent)) {
            if (ServiceLocator.getSettings().optInt(StringDecoder.decode("")) == 0
                    && ServiceLocator.eventListener != null && ServiceLocator.eventListener.isEnabled()
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    TTDelegateActivity.֏(url);
            } else if (ServiceLocator.getSettings().optInt(StringDecoder.decode("")) == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    TTDelegateActivity.֏(url);
            } else {
                intent.putExtra(StringDecoder.decode(""), url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ServiceLocator.getContext().startActivity(intent);
                } catch (Exception e) {
                    return new Measurement(2);
                }
            }
            return new Measurement(1);
        }
        return new Measurement(2);
    }

    public static Measurement openMarket(final Context ctx, final String pkgName) {
        final Intent intent = ApkFileHelper.getLaunchIntent(ctx, pkgName);
        if (intent == null) {
            return new Measurement(4);
        }
        intent.putExtra(StringDecoder.decode(""), true);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {

            return new Measurement(4);
        }
        return new Measurement(3);
    }

    public static boolean tryStartIntent(Context context, String harmony) {
        try {
            if (context == null) {
                return false;
            }
            Uri uri = Uri.parse(harmony);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), harmony);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Measurement openByClassName(Context context, String link) {
        try {
            Uri uri = Uri.parse(StringDecoder.decode("")+link);
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setData(uri);
            context.startActivity(intent);
            return new Measurement(5);
        } catch (Exception e) {
        }
        return new Measurement(6);
    }

}
