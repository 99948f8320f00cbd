package com.renratec.download;

public final class AdTypeChecker2 {
    public static boolean isBasicType(String str) {
        if (str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    public static boolean isExtendedType(String str) {
        if (isBasicType(str) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode("")) || str.equals(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }
}
