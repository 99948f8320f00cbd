package com.renratec.download;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;
import java.util.Objects;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;

/** Where a call connects to and how: host, port and the client's settings that a shared connection must agree on. */
public final class Address {
    final String host;
    final int port;
    final Dns dns;
    final SocketFactory socketFactory;
    final SSLSocketFactory sslSocketFactory;
    final HostnameVerifier hostnameVerifier;
    final CertificatePinner certificatePinner;
    final EmptyMarker proxyAuthenticator;
    final Proxy proxy;
    final List<Protocol> protocols;
    final List<ConnectionSpec> connectionSpecs;
    final ProxySelector proxySelector;

    public Address(String host, int port, Dns dns, SocketFactory socketFactory, SSLSocketFactory sslSocketFactory,
                   HostnameVerifier hostnameVerifier, CertificatePinner certificatePinner, EmptyMarker proxyAuthenticator,
                   Proxy proxy, List<Protocol> protocols, List<ConnectionSpec> connectionSpecs, ProxySelector proxySelector) {
        this.host = host;
        this.port = port;
        this.dns = dns;
        this.socketFactory = socketFactory;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
        this.proxyAuthenticator = proxyAuthenticator;
        this.proxy = proxy;
        this.protocols = protocols;
        this.connectionSpecs = connectionSpecs;
        this.proxySelector = proxySelector;
    }

    boolean equalsNonHost(Address that) {
        return dns.equals(that.dns)
                && proxyAuthenticator.equals(that.proxyAuthenticator)
                && protocols.equals(that.protocols)
                && connectionSpecs.equals(that.connectionSpecs)
                && proxySelector == that.proxySelector
                && Objects.equals(proxy, that.proxy)
                && Objects.equals(sslSocketFactory, that.sslSocketFactory)
                && Objects.equals(hostnameVerifier, that.hostnameVerifier)
                && Objects.equals(certificatePinner, that.certificatePinner)
                && port == that.port;
    }
}
