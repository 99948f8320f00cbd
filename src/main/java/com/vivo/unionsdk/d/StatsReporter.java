package com.vivo.unionsdk.d;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.renratec.download.LogUtil;
import com.renratec.download.StringDecoder;
import com.vivo.sdkplugin.data.SdkEntry;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.PackageHelper;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.net.HttpHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class StatsReporter
{
    private static StatsReporter instance;
    private String uuid;
    private Context context;
    private Handler handler;

    private StatsReporter(Context context)
    {
        this.context = context;
        HandlerThread handlerthread;
        (handlerthread = new HandlerThread(StringDecoder.decode(""))).start();
        this.handler = new Handler(handlerthread.getLooper());
    }

    public Handler getHandler()
    {
        return this.handler;
    }

    private String getStoredUuid()
    {
        if(TextUtils.isEmpty(this.uuid))
        {
            this.uuid = SdkPreferences.getInstance(this.context).getUuid();
            if(TextUtils.isEmpty(this.uuid))
            {
                this.uuid = UUID.randomUUID().toString();
                SdkPreferences.getInstance(this.context).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap map, Context context, int type, String packageName, String appkey, String appId, boolean includeChannel)
    {
        if(map == null)
            map = new HashMap();
        if(TextUtils.isEmpty(appkey))
        {
            SdkEntry entry = SdkRegistry.getInstance().getByPackage(packageName);
            if(entry != null)
            {
                appkey = entry.getResolvedKey();
                appId = entry.getId();
            } else
            {
                appkey = SdkRegistry.getInstance().getAppKey();
            }
        }
        map.put(StringDecoder.decode(""), DeviceInfo.getDeviceName());
        map.put(StringDecoder.decode(""), DeviceInfo.getDeviceId(context));
        map.put(StringDecoder.decode(""), DeviceInfo.getDeviceVersion());
        map.put(StringDecoder.decode(""), getInstance(context).getStoredUuid());
        map.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        map.put(StringDecoder.decode(""), String.valueOf(new Date(System.currentTimeMillis())));
        map.put(StringDecoder.decode(""), PackageHelper.getVersionName(context));
        map.put(StringDecoder.decode(""), String.valueOf(type));
        map.put(StringDecoder.decode(""), packageName);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""),  appkey);
        map.put(StringDecoder.decode(""), appId);
        map.put(StringDecoder.decode(""), "" + PackageHelper.getPackageVersionCode(context, StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
        if(includeChannel)
            map.put(StringDecoder.decode(""), ReportHelper.getStoredId(context, context.getPackageName()));
    }

    public static synchronized StatsReporter getInstance(Context ctx)
    {
        if(instance == null)
            instance = new StatsReporter(ctx.getApplicationContext());
        return instance;
    }

    public static void report(HashMap map, Context context, int type, String packageName, String appkey, String appId, boolean includeChannel)
    {
        fillParams(map, context, type, packageName, appkey, appId, includeChannel);
        String url;
        if(type == 0)
            url = StringDecoder.decode("");
        else
            url = StringDecoder.decode("");
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + map);
        HttpHelper.sendRequest(url, map, null, null);
    }
}
