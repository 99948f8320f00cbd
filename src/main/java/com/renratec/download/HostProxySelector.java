package com.renratec.download;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

final class HostProxySelector extends ProxySelector {

    private static final List<Proxy> noProxyList = Collections.singletonList(Proxy.NO_PROXY);

    private final String host;
    private final int port;

    private final ProxySelector defaultSelector = ProxySelector.getDefault();

    /**
     * Constructs a selector that bypasses any proxy for the given host and port.
     *
     * @param host the host reached without a proxy.
     * @param port the port reached without a proxy.
     */
    private HostProxySelector(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Installs a default selector that connects directly to the given host and port
     * and delegates every other URI to the previous default selector.
     *
     * @param host the host reached without a proxy.
     * @param port the port reached without a proxy.
     */
    static void install(String host, int port) {
        ProxySelector.setDefault(new HostProxySelector(host, port));
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        defaultSelector.connectFailed(uri, sa, ioe);
    }

    @Override
    public final List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort()) {
            return noProxyList;
        }
        return defaultSelector.select(uri);
    }
}
