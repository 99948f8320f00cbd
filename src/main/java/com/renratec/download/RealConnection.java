package com.renratec.download;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/** A socket to one route, plain or TLS, carrying one HTTP/1.1 exchange at a time or HTTP/2 streams. */
public final class RealConnection implements TimeoutHolder {
    final ProxyRoute route;
    final List<Reference<StreamAllocation>> allocations = new ArrayList<Reference<StreamAllocation>>();
    boolean noNewStreams;
    long idleAtNanos = Long.MAX_VALUE;
    Socket socket;
    Handshake handshake;
    Protocol protocol;
    BufferedSource source;
    BufferedSink sink;
    /** Set when the connection speaks HTTP/2; its streams carry the exchanges. */
    Http2Connection http2Connection;

    RealConnection(ProxyRoute route) {
        this.route = route;
    }

    @Override
    public ProxyRoute route() {
        return route;
    }

    void connect(int connectTimeout, int readTimeout) throws IOException {
        Address address = route.address;
        Socket rawSocket = route.proxy.type() == Proxy.Type.DIRECT || route.proxy.type() == Proxy.Type.HTTP
                ? address.socketFactory.createSocket() : new Socket(route.proxy);
        socket = rawSocket;
        rawSocket.setSoTimeout(readTimeout);
        TlsPlatform.get().connectSocket(rawSocket, route.inetSocketAddress, connectTimeout);
        protocol = Protocol.HTTP_1_1;
        if (address.sslSocketFactory != null) {
            SSLSocket sslSocket = (SSLSocket) address.sslSocketFactory.createSocket(rawSocket, address.host, address.port, true);
            socket = sslSocket;
            for (ConnectionSpec spec : address.connectionSpecs) {
                if (spec.appliesTo(sslSocket)) {
                    Internal.instance.apply(spec, sslSocket, false);
                    if (spec.supportsTlsExtensions) {
                        TlsPlatform.get().configureTlsExtensions(sslSocket, address.host, address.protocols);
                    }
                    break;
                }
            }
            sslSocket.startHandshake();
            if (!address.hostnameVerifier.verify(address.host, sslSocket.getSession())) {
                throw new SSLPeerUnverifiedException("Hostname " + address.host + " not verified");
            }
            handshake = Handshake.get(sslSocket.getSession());
            String selected = TlsPlatform.get().getSelectedProtocol(sslSocket);
            if (selected != null) {
                protocol = Protocol.get(selected);
            }
        } else if (address.protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE)) {
            protocol = Protocol.H2_PRIOR_KNOWLEDGE;
        }
        source = Okio.buffer(Okio.source(socket));
        sink = Okio.buffer(Okio.sink(socket));
        if (protocol == Protocol.HTTP_2 || protocol == Protocol.H2_PRIOR_KNOWLEDGE) {
            // The reader thread waits for frames as long as the connection lives.
            socket.setSoTimeout(0);
            http2Connection = new Http2Connection(this, source, sink);
            http2Connection.start();
        }
    }

    /** Whether a call to this address may use this connection. */
    boolean isEligible(Address address, ProxyRoute route) {
        if ((allocations.size() >= 1 && http2Connection == null) || noNewStreams) {
            return false;
        }
        return Internal.instance.equalsNonHost(this.route.address, address) && address.host.equals(this.route.address.host);
    }

    boolean isMultiplexed() {
        return http2Connection != null;
    }

    /** Closes the socket at once; a call on it fails. */
    public void cancel() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Whether the socket is still open and has not been closed by the other side. */
    public boolean isHealthy() {
        if (http2Connection != null) {
            return !socket.isClosed() && !http2Connection.isShutdown();
        }
        if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) {
            return false;
        }
        try {
            int readTimeout = socket.getSoTimeout();
            try {
                socket.setSoTimeout(1);
                return !source.exhausted();
            } finally {
                socket.setSoTimeout(readTimeout);
            }
        } catch (SocketTimeoutException e) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    HttpCodec newCodec(StreamAllocation streamAllocation, Interceptor.Chain chain) {
        if (http2Connection != null) {
            // Http2Codec keeps the client but never reads it; the allocation does not hold one.
            return new Http2Codec(null, chain, streamAllocation, http2Connection);
        }
        int readTimeout = chain.readTimeout();
        int writeTimeout = chain.writeTimeout();
        source.timeout().timeout(readTimeout, TimeUnit.MILLISECONDS);
        sink.timeout().timeout(writeTimeout, TimeUnit.MILLISECONDS);
        return new Http1Codec(streamAllocation, source, sink);
    }
}
