package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public final class SignatureHelper {
    private static HashMap<String, ArrayList<String>> cache = new HashMap<>();

    public static String getSignatureString(Context context) {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> hashes = fetchSignatures(context, StringDecoder.decode(""));
        if (hashes != null && hashes.size() != 0) {
            for (int i = 0; i < hashes.size(); i++) {
                builder.append(hashes.get(i));
                if (i < hashes.size() - 1) {
                    builder.append(StringDecoder.decode(""));
                }
            }
        }
        return builder.toString();
    }

    // Digests signature using provided algorithm
    private static String digestSignature(Signature signature, String type) {
        byte[] signatureArray = signature.toByteArray();
        String result = StringDecoder.decode("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            if (messageDigest != null) {
                byte[] digestBytes = messageDigest.digest(signatureArray);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3).toUpperCase());
                    sb.append(StringDecoder.decode(""));
                }
                result = sb.substring(0, sb.length() - 1).toString();
            }
        } catch (Exception e) {
            Logger2.logStack();
        }
        return result;
    }

    // Fetches signatures from the provided context using the given algorithm type
    private static ArrayList<String> fetchSignatures(Context context, String type) {
        if (context == null || type == null) {
            return null;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            return null;
        } else if (cache.get(type) != null) {
            return cache.get(type);
        } else {
            ArrayList<String> signatures = new ArrayList<>();
            try {
                Signature[] sigs = queryPackageSignatures(context, packageName);
                for (Signature signature : sigs) {
                    String str = StringDecoder.decode("");
                    if (StringDecoder.decode("").equals(type)) {
                        str = digestSignature(signature, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(type)) {
                        str = digestSignature(signature, StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(type)) {
                        str = digestSignature(signature, StringDecoder.decode(""));
                    }
                    signatures.add(str);
                }
            } catch (Exception e) {
                Logger2.logStack();
            }
            cache.put(type, signatures);
            return signatures;
        }
    }

    // Queries signatures for a given package name
    private static Signature[] queryPackageSignatures(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            Logger2.logStack();
        }
        return null;
    }
}
