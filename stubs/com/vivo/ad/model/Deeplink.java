package com.vivo.ad.model;

/**
 * Stand-in for the vivo SDK's deep link of an ad; status 1 means it can be opened.
 */
public class Deeplink {
    private final String url;
    private final int status;

    public Deeplink(String url, int status) {
        this.url = url;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
