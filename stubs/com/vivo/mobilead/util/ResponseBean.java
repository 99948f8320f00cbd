package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo SDK's load result handed to an extend callback.
 */
public final class ResponseBean {
    public Integer mediaSource;
    public boolean success;
    public int code;
    public String error;
    public String id;
    public String token;
    public int showPriority;

    public ResponseBean setMediaSource(Integer mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public ResponseBean setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResponseBean setCode(int code) {
        this.code = code;
        return this;
    }

    public ResponseBean setError(String error) {
        this.error = error;
        return this;
    }

    public ResponseBean setId(String id) {
        this.id = id;
        return this;
    }

    public ResponseBean setToken(String token) {
        this.token = token;
        return this;
    }

    public ResponseBean setShowPriority(int showPriority) {
        this.showPriority = showPriority;
        return this;
    }
}
