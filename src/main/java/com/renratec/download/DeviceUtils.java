package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class DeviceUtils {
    public static boolean isTelevision(Context context) {
        try {
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isLargeScreen(Context context) {
        try {
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
        }
        return false;
    }

    public static String getIpAddress() {
        try {
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : nifs) {
                List<InetAddress> addrs = Collections.list(nif.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        boolean isIpv4 = addr instanceof Inet4Address;
                        String sAddr = addr.getHostAddress().toUpperCase();
                        if (isIpv4) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Ignore exceptions.
        }
        return "";
    }

    public static String getMacAddress() {
        String key = StringDecoder.decode("");
        String address = getMacForInterface(key);
        if (TextUtils.isEmpty(address)) {
            key = StringDecoder.decode("");
            address = getMacForInterface(key);
        }
        if (TextUtils.isEmpty(address)) {
            address = StringDecoder.decode("");
        }
        return address;
    }

    @SuppressLint("NewApi")
    private static String getMacForInterface(String interfaceName) {
        try {
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : nifs) {
                if (interfaceName != null) {
                    if (!nif.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder result = new StringBuilder();
                for (byte aByte : macBytes) {
                    result.append(String.format(StringDecoder.decode(""), aByte));
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
                return result.toString();
            }
        } catch (Throwable e) {
            // Ignore exceptions.
        }
        return "";
    }

    public static JSONObject buildDeviceJson(Context context) {
        JSONObject device = new JSONObject();
        try {
            device.put(StringDecoder.decode(""), DeviceIds.getImei(context));
            device.put(StringDecoder.decode(""), DeviceIds.getAndroidId(context));
            device.put(StringDecoder.decode(""), DeviceIds.getCachedToken(context));
            device.put(StringDecoder.decode(""), DeviceIds.getSsid(context));
            device.put(StringDecoder.decode(""), DeviceIds.getBssid(context));
            device.put(StringDecoder.decode(""), DeviceIds.getImsi(context));
            device.put(StringDecoder.decode(""), SystemClock.elapsedRealtime() + "");
            device.put(StringDecoder.decode(""), RomDetector.getRomVersion());
            device.put(StringDecoder.decode(""), DeviceIds.getBuildTime(context));
            // 3: television, 2: large screen, 1: other
            device.put(StringDecoder.decode(""), isTelevision(context) ? 3 : (isLargeScreen(context) ? 2 : 1));
            device.put(StringDecoder.decode(""), 1);
            device.put(StringDecoder.decode(""), Build.VERSION.RELEASE + "");
            device.put(StringDecoder.decode(""), Build.MANUFACTURER);
            device.put(StringDecoder.decode(""), Build.MODEL);
            device.put(StringDecoder.decode(""), Locale.getDefault().getLanguage());
            device.put(StringDecoder.decode(""), NetworkUtils2.getAccessCode(context));
            device.put(StringDecoder.decode(""), DeviceUtils.getMacAddress());
            device.put(StringDecoder.decode(""), ViewUtils2.getScreenWidth(context));
            device.put(StringDecoder.decode(""), ViewUtils2.getScreenHeight(context));
            device.put(StringDecoder.decode(""), OaidHelper2.getOaid());
            device.put(StringDecoder.decode(""), StorageRefresher.sCachedTotal);
        } catch (Throwable ignore) {
            // Ignore exceptions.
        }
        return device;
    }
}
