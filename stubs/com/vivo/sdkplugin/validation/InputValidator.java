package com.vivo.sdkplugin.validation;

import java.util.regex.Pattern;

/**
 * Stand-in for the union SDK plug-in's input checks: an e-mail address, an 11-digit
 * mobile number.
 */
public final class InputValidator {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static boolean isValidFormat(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isValidCode(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
