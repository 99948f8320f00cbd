package com.renratec.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

public final class NetworkUtils2 {
    public static boolean isConnected(final Context context) {
        try {
            ConnectivityManager connectivityService = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(""));
            if (connectivityService == null) {
                return false;
            }
            NetworkInfo[] networkInfos = connectivityService.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED
                        || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            //ignore
        }
        return false;
    }

    public static boolean isSpecialScheme(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith(StringDecoder.decode("")) || uri.startsWith(StringDecoder.decode("")));
    }

    public static int getAccessCode(Context context) {
        int networkType = getNetworkType2(context);
        if (networkType != 1) {
            if (networkType == 4) {
                return 1;
            }
            if (networkType == 5) {
                return 4;
            }
        } else {
            return 0;
        }
        return networkType;
    }

    public static int getNetworkType2(final Context context) {
        try {
            ConnectivityManager connectivityService = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = connectivityService.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return 0;
            }

            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode(""));
                    int networkType = telephonyManager.getNetworkType();
                    switch (networkType) {
                        case 16: // NETWORK_TYPE_GSM
                        case 7: // NETWORK_TYPE_1xRTT
                        case 11: // NETWORK_TYPE_IDEN
                        case 4: // NETWORK_TYPE_CDMA
                        case 2: // NETWORK_TYPE_EDGE
                        case 1:
                            return 2;
                        case 14: // NETWORK_TYPE_EHRPD
                        case 5: // NETWORK_TYPE_EVDO_0
                        case 6: // NETWORK_TYPE_EVDO_A
                        case 8: // NETWORK_TYPE_HSDPA
                        case 9: // NETWORK_TYPE_HSUPA
                        case 10: // NETWORK_TYPE_HSPA
                        case 3: // NETWORK_TYPE_UMTS
                        case 15: // NETWORK_TYPE_HSPAP
                        case 17: // NETWORK_TYPE_TD_SCDMA
                            return 3;
                        case 13: // NETWORK_TYPE_LTE
                        case 18: // NETWORK_TYPE_IWLAN
                        case 19: // NETWORK_TYPE_LTE_CA
                            return 5; // 4G
                        default:
                            String subtypeName = networkInfo.getSubtypeName();
                            if (!TextUtils.isEmpty(subtypeName)
                                    && (subtypeName
                                        .equalsIgnoreCase(StringDecoder.decode(""))
                                            || subtypeName.equalsIgnoreCase(StringDecoder.decode(""))
                                            || subtypeName.equalsIgnoreCase(
                                                StringDecoder.decode("")))) {
                                return 3;
                            }
                            return 1;
                    }
                case ConnectivityManager.TYPE_WIFI:
                    return 4;
                default:
                    break;
            }
        } catch (Throwable e) {
            //ignore
        }
        return 1;
    }

    public static boolean isWifi(final Context context) {
        return getNetworkType2(context) == 4;
    }

    public static boolean is4G(final Context context) {
        return getNetworkType2(context) == 5;
    }

    public static String getNetworkName(final Context context) {
        switch (getNetworkType2(context)) {
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /** An http or https address. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
