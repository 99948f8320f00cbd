package com.vivo.ad.model;

/**
 * Stand-in for the vivo SDK's ad error: a code, a message and the request it belongs to.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;

    public AdError(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
