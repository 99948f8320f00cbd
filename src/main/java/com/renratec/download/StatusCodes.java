package com.renratec.download;

public final class StatusCodes {

    public static boolean isInProgressCode(int status) {
        return status > 0 && status != 7 && status != 8;
    }

    public static boolean isPausedCode(int status) {
        return status == 2 || status == -3 || status == -1 || status == -4 || status == -2;
    }

    public static boolean isErrorCode(int status) {
        return status < 0 && status != -2 && status != -5;
    }

    public static boolean isTerminalCode(int status) {
        return status == -3 || status == -1 || status == -4 || status == -2 || status == 5 || status == 7 || status == 8;
    }

    public static boolean isStoppedCode(final int status) {
        return status == -3 || status == -1 || status == -4;
    }

    public static boolean isValidCode(int status) {
        return status == -3;
    }

    public static boolean isCancelCode(int status) {
        return status == -1 || status == -7;
    }
}
