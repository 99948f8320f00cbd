package com.renratec.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bytedance.tea.crash.upload.b;

public final class NetworkUtils {

    public static b.b_2 getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                                             .getSystemService(StringDecoder.decode(""));
            if (cm == null) {
                return b.b_2.֏;
            } else {
                NetworkInfo info  = cm.getActiveNetworkInfo();
                b.b_2       result;
                if (info != null && info.isAvailable()) {
                    int type = info.getType();
                    if (ConnectivityManager.TYPE_WIFI == type) {
                        result = b.b_2.ނ;
                    } else if (type == 0) {
                        label:
                        switch (((TelephonyManager) context
                                         .getSystemService(StringDecoder.decode("")))
                                .getNetworkType()) {
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                result = b.b_2.ށ;
                                break label;
                            case 13:
                                result = b.b_2.ރ;
                                break label;
                            case 4:
                            case 7:
                            case 11:
                            default:
                                result = b.b_2.ؠ;
                                break label;
                        }
                    } else {
                        result = b.b_2.ؠ;
                    }

                    return result;
                } else {
                    return b.b_2.֏;
                }
            }
        } catch (Throwable e) {
            return b.b_2.ؠ;
        }
    }

    public static String getNetworkTypeName(b.b_2 type) {
        String result = "";

        try {
            switch (type) {
                case ށ:
                    result = StringDecoder.decode("");
                    break;
                case ނ:
                    result = StringDecoder.decode("");
                    break;
                case ރ:
                    result = StringDecoder.decode("");
                    break;
                case ؠ:
                    result = StringDecoder.decode("");
                    break;
                case ހ:
                    result = StringDecoder.decode("");
            }
        } catch (Exception ignored) {}

        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                                             .getSystemService(StringDecoder.decode(""));
            if (cm == null) {
                return false;
            } else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Exception e) {
            return false;
        }
    }

}
