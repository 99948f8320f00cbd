package com.renratec.download;

public final class ServerInfo {
    public String scheme;
    public String host;
    public int port;
    public String url;
}
