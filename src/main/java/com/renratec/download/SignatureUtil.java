package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.welvarix.sys.ces.a;

import java.security.MessageDigest;
import java.util.Calendar;

public final class SignatureUtil {
    public static String getSignatureHash() {
        try {
            Context context;
            if (CrashReporter.getInstance().context != null) {
                context = CrashReporter.getInstance().context;
            } else {
                context = AppInfo2.getApplication().getApplicationContext();
            }
            PackageManager pm = context.getPackageManager();

            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = info.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            byte[] digest = md.digest(signatureBytes);
            return HexUtils.toHex(digest).toUpperCase();

        } catch (Throwable e) {
        }
        return StringDecoder.decode("");
    }

    public static String sign(String pkg) {
        String ss = "";
        int ts = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        CrashReporter.getInstance();
        String ak = CrashReporter.getAppKey();
        String channel = CrashReporter.getChannel();
        try {
            String vstr = pkg + StringDecoder.decode("") + ak + StringDecoder.decode("") + channel + StringDecoder.decode("") + ts;
            byte[] vbyte = (byte[]) a.meta(601, null, vstr.getBytes());
            ss = HexUtils.toHex(vbyte);
        } catch (Throwable e) {
        }
        return ss;
    }
}
