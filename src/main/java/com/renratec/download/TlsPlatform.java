package com.renratec.download;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

/**
 * What the HTTP client asks of the platform it runs on: TLS extensions and ALPN, trust roots,
 * socket connects and logging. This base serves a plain JVM; AndroidPlatform and AlpnReflector
 * serve the platforms that offer more.
 */
class TlsPlatform {
    private static final Logger LOGGER = Logger.getLogger(TlsPlatform.class.getName());
    private static volatile TlsPlatform platform;

    /** The platform of this process, found once. */
    public static TlsPlatform get() {
        TlsPlatform result = platform;
        if (result == null) {
            result = AndroidPlatform.buildIfSupported();
            if (result == null) {
                result = AlpnReflector.buildIfSupported();
            }
            if (result == null) {
                result = new TlsPlatform();
            }
            platform = result;
        }
        return result;
    }

    /** Names of the protocols to offer in ALPN, HTTP/1.0 left out. */
    static List<String> encodeProtocols(List<Protocol> protocols) {
        List<String> names = new ArrayList<String>(protocols.size());
        for (Protocol protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) {
                names.add(protocol.toString());
            }
        }
        return names;
    }

    public CertificateChainCleaner2 buildChainCleaner(X509TrustManager trustManager) {
        return new TrustRootChainCleaner(new TrustedCertIndex(trustManager.getAcceptedIssuers()));
    }

    public CertificateProcessor2 buildCertificateChainCleaner(X509TrustManager trustManager) {
        final TrustedCertIndex index = new TrustedCertIndex(trustManager.getAcceptedIssuers());
        return new CertificateProcessor2() {
            @Override
            public java.security.cert.X509Certificate findTrustAnchor(java.security.cert.X509Certificate certificate) {
                return index.findIssuer(certificate);
            }
        };
    }

    /** A stack trace to report a closeable that was never closed, when such leaks are logged. */
    public Object createCloseableStackTrace(String closer) {
        return LOGGER.isLoggable(Level.FINE) ? new Throwable(closer) : null;
    }

    public void logCloseableLeak(String message, Object stackTrace) {
        log(5, message, (Throwable) stackTrace);
    }

    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    public void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols) {
    }

    public void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        socket.connect(address, connectTimeout);
    }

    public void log(int level, String message, Throwable throwable) {
        LOGGER.log(level == 5 ? Level.WARNING : Level.INFO, message, throwable);
    }

    public SSLContext newSSLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }
}
