package com.renratec.download;

public final class ServiceUrls {
    public static int environment = 0xFF;

    public static synchronized void setEnvironment(int envCode) {
        environment = envCode;
    }

    public static String getBaseUrl() {
        switch(environment) {
            case 0:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            default:
                return "";
        }
    }

    public static String getApiUrl() {
        switch(environment) {
            case 0:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            default:
                return "";
        }
    }
}
