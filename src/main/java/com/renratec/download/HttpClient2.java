package com.renratec.download;

import okhttp3.Protocol;
import okhttp3.internal.Util;

import java.lang.ref.Reference;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * okhttp--OkHttpClient
 */

public class HttpClient2 implements Cloneable {

    public static final class ClientBuilder {
        Dispatcher2 dispatcher;
        Proxy proxy;
        List<Protocol> protocols;
        List<ConnectionSpec> connectionSpecs;
        final List<Interceptor> interceptors;
        final List<Interceptor> networkInterceptors;
        Dispatcher.Supplier eventListenerFactory;
        ProxySelector proxySelector;
        TaskListProvider cookieJar;
        DelegateWriter cache;
        ReportProvider internalCache;
        SocketFactory socketFactory;
        public SSLSocketFactory sslSocketFactory;
        public CertificateChainCleaner2 certificateChainCleaner;
        public HostnameVerifier hostnameVerifier;
        CertificatePinner certificatePinner;
        EmptyMarker authenticator;
        EmptyMarker proxyAuthenticator;
        ConnectionPool connectionPool;
        Dns dns;
        public boolean followSslRedirects;
        public boolean followRedirects;
        boolean retryOnConnectionFailure;
        int connectTimeout;
        int readTimeout;
        int writeTimeout;
        int pingInterval;

        public ClientBuilder() {
            this.interceptors = new ArrayList();
            this.networkInterceptors = new ArrayList();
            this.dispatcher = new Dispatcher2();
            this.protocols = HttpClient2.DEFAULT_PROTOCOLS;
            this.connectionSpecs = HttpClient2.DEFAULT_CONNECTION_SPECS;
            this.eventListenerFactory = Dispatcher.newSupplier(Dispatcher.DEFAULT);
            this.proxySelector = ProxySelector.getDefault();
            this.cookieJar = TaskListProvider.DEFAULT;
            this.socketFactory = SocketFactory.getDefault();
            this.hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
            this.certificatePinner = CertificatePinner.DEFAULT;
            this.authenticator = EmptyMarker.INSTANCE;
            this.proxyAuthenticator = EmptyMarker.INSTANCE;
            this.connectionPool = new ConnectionPool();
            this.dns = Dns.SYSTEM;
            this.followSslRedirects = true;
            this.followRedirects = true;
            this.retryOnConnectionFailure = true;
            this.connectTimeout = 10000;
            this.readTimeout = 10000;
            this.writeTimeout = 10000;
            this.pingInterval = 0;
        }

        public ClientBuilder(HttpClient2 httpClient) {
            this.interceptors = new ArrayList();
            this.networkInterceptors = new ArrayList();
            this.dispatcher = httpClient.dispatcher;
            this.proxy = httpClient.proxy;
            this.protocols = httpClient.protocols;
            this.connectionSpecs = httpClient.connectionSpecs;
            this.interceptors.addAll(httpClient.interceptors);
            this.networkInterceptors.addAll(httpClient.networkInterceptors);
            this.eventListenerFactory = httpClient.eventListenerFactory;
            this.proxySelector = httpClient.proxySelector;
            this.cookieJar = httpClient.cookieJar;
            this.cache = httpClient.cache;
            this.internalCache = httpClient.internalCache;
            this.socketFactory = httpClient.socketFactory;
            this.sslSocketFactory = httpClient.sslSocketFactory;
            this.certificateChainCleaner = httpClient.certificateChainCleaner;
            this.hostnameVerifier = httpClient.hostnameVerifier;
            this.certificatePinner = httpClient.certificatePinner;
            this.authenticator = httpClient.authenticator;
            this.proxyAuthenticator = httpClient.proxyAuthenticator;
            this.connectionPool = httpClient.connectionPool;
            this.dns = httpClient.dns;
            this.followSslRedirects = httpClient.followSslRedirects;
            this.followRedirects = httpClient.followRedirects;
            this.retryOnConnectionFailure = httpClient.retryOnConnectionFailure;
            this.connectTimeout = httpClient.connectTimeout;
            this.readTimeout = httpClient.readTimeout;
            this.writeTimeout = httpClient.writeTimeout;
            this.pingInterval = httpClient.pingInterval;
        }

        public final ClientBuilder connectTimeout(long timeout, TimeUnit timeUnit) {
            this.connectTimeout = Util.checkDuration(StringDecoder.decode(""), timeout, timeUnit);
            return this;
        }

        public final HttpClient2 build() {
            return new HttpClient2(this);
        }

        public final ClientBuilder readTimeout(long timeout, TimeUnit timeUnit) {
            this.readTimeout = Util.checkDuration(StringDecoder.decode(""), timeout, timeUnit);
            return this;
        }

        public final ClientBuilder writeTimeout(long timeout, TimeUnit timeUnit) {
            this.writeTimeout = Util.checkDuration(StringDecoder.decode(""), timeout, timeUnit);
            return this;
        }
    }

    static final List<Protocol> DEFAULT_PROTOCOLS = Util.immutableList(Protocol.HTTP_2, Protocol.HTTP_1_1);

    static final List<ConnectionSpec> DEFAULT_CONNECTION_SPECS = Util.immutableList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT);
    final Dispatcher2 dispatcher;
    public final Proxy proxy;
    public final List<Protocol> protocols;
    public final List<ConnectionSpec> connectionSpecs;
    final List<Interceptor> interceptors;
    final List<Interceptor> networkInterceptors;
    final Dispatcher.Supplier eventListenerFactory;
    public final ProxySelector proxySelector;
    public final TaskListProvider cookieJar;
    final DelegateWriter cache;
    final ReportProvider internalCache;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactory;
    final CertificateChainCleaner2 certificateChainCleaner;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    public final EmptyMarker authenticator;
    final EmptyMarker proxyAuthenticator;
    public final ConnectionPool connectionPool;
    public final Dns dns;
    public final boolean followSslRedirects;
    public final boolean followRedirects;
    public final boolean retryOnConnectionFailure;
    final int connectTimeout;
    final int readTimeout;
    final int writeTimeout;
    final int pingInterval;

    // Gives the rest of the package access to connection pool and stream internals.
    static {
        Internal.instance = new Internal() {
            @Override
            public final int code(HttpResponse4.ResponseBuilder responseBuilder) {
                return responseBuilder.code;
            }

            @Override
            public final RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation, ProxyRoute route) {
                assert Thread.holdsLock(pool);
                for (RealConnection connection : pool.connections) {
                    if (connection.isEligible(address, route)) {
                        streamAllocation.acquire(connection, true);
                        return connection;
                    }
                }
                return null;
            }

            @Override
            public final ConnectionSet routeDatabase(ConnectionPool pool) {
                return pool.routeDatabase;
            }

            @Override
            public final Socket deduplicate(ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
                assert Thread.holdsLock(pool);
                for (RealConnection connection : pool.connections) {
                    if (connection.isEligible(address, null) && connection.isMultiplexed() && connection != streamAllocation.currentConnection()) {
                        assert Thread.holdsLock(streamAllocation.connectionPool);
                        if (streamAllocation.codec != null || streamAllocation.connection.allocations.size() != 1) {
                            throw new IllegalStateException();
                        }
                        Reference<StreamAllocation> reference = streamAllocation.connection.allocations.get(0);
                        Socket socket = streamAllocation.deallocate(true, false, false);
                        streamAllocation.connection = connection;
                        connection.allocations.add(reference);
                        return socket;
                    }
                }
                return null;
            }

            @Override
            public final void put(ConnectionPool pool, RealConnection connection) {
                assert Thread.holdsLock(pool);
                if (!pool.cleanupRunning) {
                    pool.cleanupRunning = true;
                    ConnectionPool.EXECUTOR.execute(pool.cleanupRunnable);
                }
                pool.connections.add(connection);
            }

            @Override
            public final void addLenient(Headers.Builder headersBuilder, String line) {
                int index = line.indexOf(StringDecoder.decode(""), 1);
                if (index != -1) {
                    headersBuilder.addUnchecked(line.substring(0, index), line.substring(index + 1));
                    return;
                }
                if (line.startsWith(StringDecoder.decode(""))) {
                    headersBuilder.addUnchecked("", line.substring(1));
                    return;
                }
                headersBuilder.addUnchecked("", line);
            }

            @Override
            public final void addLenient(Headers.Builder headersBuilder, String name, String value) {
                headersBuilder.addUnchecked(name, value);
            }

            @Override
            public final void apply(ConnectionSpec spec, SSLSocket socket, boolean addSupportedSuite) {
                String[] cipherSuites;
                if (spec.cipherSuites != null) {
                    cipherSuites = Util.intersect(CipherSuite.ORDER_BY_NAME, socket.getEnabledCipherSuites(), spec.cipherSuites);
                } else {
                    cipherSuites = socket.getEnabledCipherSuites();
                }
                String[] tlsVersions = spec.tlsVersions != null ? Util.intersect(Util.NATURAL_ORDER, socket.getEnabledProtocols(), spec.tlsVersions)
                        : socket.getEnabledProtocols();
                String[] supportedCipherSuites = socket.getSupportedCipherSuites();
                int index = Util.indexOf(CipherSuite.ORDER_BY_NAME, supportedCipherSuites, StringDecoder.decode(""));
                String[] mergedSuites = addSupportedSuite && index != -1 ? Util.concat(cipherSuites, supportedCipherSuites[index]) : cipherSuites;
                ConnectionSpec specToApply = new ConnectionSpec.ConnectionSpecBuilder(spec).cipherSuites(mergedSuites).tlsVersions(tlsVersions).build();
                if (specToApply.tlsVersions != null) {
                    socket.setEnabledProtocols(specToApply.tlsVersions);
                }
                if (specToApply.cipherSuites != null) {
                    socket.setEnabledCipherSuites(specToApply.cipherSuites);
                }
            }

            @Override
            public final boolean equalsNonHost(Address first, Address second) {
                return first.equalsNonHost(second);
            }

            @Override
            public final boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
                assert Thread.holdsLock(pool);
                if (!connection.noNewStreams && pool.maxIdleConnections != 0) {
                    pool.notifyAll();
                    return false;
                }
                pool.connections.remove(connection);
                return true;
            }
        };
    }

    public HttpClient2() {
        this(new ClientBuilder());
    }

    HttpClient2(ClientBuilder builder) {
        boolean isTls;
        CertificateChainCleaner2 certificateChainCleaner;
        this.dispatcher = builder.dispatcher;
        this.proxy = builder.proxy;
        this.protocols = builder.protocols;
        this.connectionSpecs = builder.connectionSpecs;
        this.interceptors = Util.immutableList(builder.interceptors);
        this.networkInterceptors = Util.immutableList(builder.networkInterceptors);
        this.eventListenerFactory = builder.eventListenerFactory;
        this.proxySelector = builder.proxySelector;
        this.cookieJar = builder.cookieJar;
        this.cache = builder.cache;
        this.internalCache = builder.internalCache;
        this.socketFactory = builder.socketFactory;
        Iterator<ConnectionSpec> iterator = this.connectionSpecs.iterator();
        boolean tlsSoFar = false;
        while (true) {
            isTls = tlsSoFar;
            if (!iterator.hasNext()) {
                break;
            }
            ConnectionSpec spec = iterator.next();
            if (isTls || spec.tls) {
                tlsSoFar = true;
            } else {
                tlsSoFar = false;
            }
        }
        if (builder.sslSocketFactory == null && isTls) {
            X509TrustManager platformTrustManager = platformTrustManager();
            this.sslSocketFactory = newSslSocketFactory(platformTrustManager);
            certificateChainCleaner = TlsPlatform.get().buildChainCleaner(platformTrustManager);
        } else {
            this.sslSocketFactory = builder.sslSocketFactory;
            certificateChainCleaner = builder.certificateChainCleaner;
        }
        this.certificateChainCleaner = certificateChainCleaner;
        this.hostnameVerifier = builder.hostnameVerifier;
        CertificatePinner certificatePinner = builder.certificatePinner;
        CertificateChainCleaner2 certificateChecker = this.certificateChainCleaner;
        if (!java.util.Objects.equals(certificatePinner.chainCleaner, certificateChecker)) {
            certificatePinner = new CertificatePinner(certificatePinner.pins, certificateChecker);
        }
        this.certificatePinner = certificatePinner;
        this.authenticator = builder.authenticator;
        this.proxyAuthenticator = builder.proxyAuthenticator;
        this.connectionPool = builder.connectionPool;
        this.dns = builder.dns;
        this.followSslRedirects = builder.followSslRedirects;
        this.followRedirects = builder.followRedirects;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.pingInterval = builder.pingInterval;

        if (this.interceptors.contains(null)) {
            throw new IllegalStateException(StringDecoder.decode("") + this.interceptors);
        } else if (this.networkInterceptors.contains(null)) {
            throw new IllegalStateException(StringDecoder.decode("") + this.networkInterceptors);
        }
    }

    private static SSLSocketFactory newSslSocketFactory(X509TrustManager x509TrustManager) {
        try {
            SSLContext instance = SSLContext.getInstance(StringDecoder.decode(""));
            instance.init(null, new TrustManager[]{x509TrustManager}, null);
            return instance.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(StringDecoder.decode(""), e);
        }
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(StringDecoder.decode("") + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError(StringDecoder.decode(""), e);
        }
    }

    final ReportProvider internalCache() {
        if (this.cache != null) {
            return this.cache.writer;
        }
        return this.internalCache;
    }
}
