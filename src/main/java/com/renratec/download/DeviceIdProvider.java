package com.renratec.download;

import android.text.TextUtils;

import com.welvarix.sys.ces.out.ISdkLite;
import com.welvarix.sys.ces.out.StcSDKLiteFactory;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdProvider {

    private static volatile DeviceIdProvider instance = null;
    public ISdkLite sdk;
    public volatile boolean sdkReady = false;
    String params = null;

    private DeviceIdProvider(String params) {
        this.params = params;
        sdk = StcSDKLiteFactory.getSDK(AppRuntime.getContext(), StringDecoder.decode(""), 0);

        if (!TextUtils.isEmpty(this.params)) {
            String customDid = null;
            sdk.setParams(params, customDid);
        }

        if (SdkConfig.getInstance().getSessionId() != null) {
            Map<String, Object> customInfo = new HashMap();
            customInfo.put(StringDecoder.decode(""), SdkConfig.getInstance().getSessionId());
            sdk.setCustomInfo(customInfo);
        }
    }

    /**
     * 获取单例对象
     */
    public static DeviceIdProvider getInstance(String params) {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider(params);
                }
            }
        }
        return instance;
    }

    private static boolean isValidId(String ret) {
        if (TextUtils.isEmpty(ret)) {
            return false;
        }
        String[] split = ret.split(StringDecoder.decode(""));
        if (null != split && split.length >= 20) {
            for (String s : split) {
                if (!StringDecoder.decode("").equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 优先取 SDK 返回的值，无效时改用备用来源；都无效时返回空串
     */
    public final String getDeviceId() {
        String gatherID = "";
        try {
            String ret = sdk.pullSg();
            if (isValidId(ret)) {
                gatherID = ret.toUpperCase();
            } else {
                ret = SignatureHelper.getSignatureString(AppRuntime.getContext());
                if (isValidId(ret)) {
                    gatherID = ret.toUpperCase();
                }
            }
        } catch (Exception e) {
        }
        return gatherID;
    }

}
