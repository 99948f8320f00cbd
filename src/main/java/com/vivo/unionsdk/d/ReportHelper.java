package com.vivo.unionsdk.d;

import android.content.Context;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.sdkplugin.data.SdkEntry;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.AppTypeHelper;
import com.vivo.unionsdk.SdkPreferences;

import java.util.HashMap;

public class ReportHelper
{
    public static String getStoredId(Context ctx, String pkgName)
    {
        String id = SdkPreferences.getInstance(ctx).getChannel();
        if(TextUtils.isEmpty(id))
        {
            ChannelFetcher.fetch(ctx, pkgName);
            return null;
        }
        return id;
    }

    public static void init(Context ctx)
    {
        StatsReporter.getInstance(ctx);
    }

    public static void noOp(Context ctx, String hash)
    {
    }

    public static void reportWithArgs(Context ctx, String type, String... args)
    {
        if(TextUtils.isEmpty(type) || ctx == null)
            return;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode(""), type);
        int i = 1;
        do
        {
            if(i > args.length)
                break;
            params.put(StringDecoder.decode("") + i, args[i - 1]);
            i++;
        } while(true);
        reportWithDefaults(params, ctx);
    }

    public static void reportWithDefaults(HashMap params, Context ctx)
    {
        String packageName = ctx.getPackageName();
        String appkey = null;
        String id = null;
        SdkEntry entry = SdkRegistry.getInstance().getByPackage(packageName);
        if(entry != null)
        {
            appkey = entry.getResolvedKey();
            id = entry.getId();
        }
        reportFull(params, ctx, AppTypeHelper.getAppType(ctx, packageName), packageName, appkey, id, true);
    }

    public static void reportWithChannel(HashMap params, Context ctx, int type, String packageName, String appkey)
    {
        reportWithFlag(params, ctx, type, packageName, appkey, true);
    }

    public static void reportWithRole(HashMap params, Context ctx, int type, String packageName, String appkey, String appId)
    {
        reportFull(params, ctx, type, packageName, appkey, appId, true);
    }

    public static void reportFull(HashMap params, Context ctx, int type, String packageName, String appkey, String appId, boolean includeChannel)
    {
        StatsReporter.getInstance(ctx);
        StatsReporter.report(params, ctx, type, packageName, appkey, appId, includeChannel);
    }

    public static void reportWithFlag(HashMap params, Context ctx, int type, String packageName, String appkey, boolean includeChannel)
    {
        StatsReporter.getInstance(ctx);
        StatsReporter.report(params, ctx, type, packageName, appkey, null, includeChannel);
    }
}
