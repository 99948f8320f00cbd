package com.renratec.download;

/**
 * The request settings that come with an ad.
 */
public final class Req {
    public boolean useHttps;
    public boolean debugMode;
    public boolean allowCookies;
    public boolean enableLogging;
    public boolean handleRedirects;
    public boolean ignoreSsl;
}
