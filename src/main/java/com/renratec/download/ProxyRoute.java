package com.renratec.download;

import java.net.InetSocketAddress;
import java.net.Proxy;

/** One way to reach an address: through a proxy (or none) to one socket address. */
public final class ProxyRoute {
    final Address address;
    final Proxy proxy;
    final InetSocketAddress inetSocketAddress;

    ProxyRoute(Address address, Proxy proxy, InetSocketAddress inetSocketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.inetSocketAddress = inetSocketAddress;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProxyRoute
                && ((ProxyRoute) other).address.equals(address)
                && ((ProxyRoute) other).proxy.equals(proxy)
                && ((ProxyRoute) other).inetSocketAddress.equals(inetSocketAddress);
    }

    @Override
    public int hashCode() {
        return ((527 + address.hashCode()) * 31 + proxy.hashCode()) * 31 + inetSocketAddress.hashCode();
    }
}
