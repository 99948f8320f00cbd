package com.renratec.download;

public final class RequestConfig2 {
    public boolean async = false;
    public HttpCache cache;
    public boolean cacheable = false;
    public String contentType;
    public boolean debug = false;
    public boolean gzip = false;
    public String[] headers;
    public HttpStack interceptor;
    public AdSettings3 listener;
    public String body;
    public BaseConfig parser;
    public boolean persistent = false;
    public int retryCount = 0;
    public boolean retryOnFailure = true;
    public int[] statusCodes;
    public String url;
    public boolean verbose = false;
    public String userAgent;

    private RequestConfig2() {}

    public RequestConfig2(byte b) {
        this();
    }

    public static final class Builder {
        public boolean async = false;
        public HttpCache cache;
        public boolean cacheable = false;
        public String contentType;
        public boolean debug = false;
        public boolean gzip = false;
        public String[] headers;
        public HttpStack interceptor;
        public AdSettings3 listener;
        public String body;
        public BaseConfig parser;
        public boolean persistent = false;
        public int retryCount = 0;
        public boolean retryOnFailure = true;
        public int[] statusCodes;
        public String url;
        public boolean verbose = false;
        public String userAgent;
    }
}
