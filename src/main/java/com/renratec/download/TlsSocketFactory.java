package com.renratec.download;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;
    private static final String[] enabledProtocols = Build.VERSION.SDK_INT >= 26
            ? new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}
            : Build.VERSION.SDK_INT >= 16
            ? new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}
            : new String[]{StringDecoder.decode(""), StringDecoder.decode("")};

    private static final X509TrustManager systemTrustManager = findSystemTrustManager();

    public static final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            requireSystemTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            requireSystemTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
        }
    };

    // Trust manager backed by the system certificate store, or null if none is available.
    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static X509TrustManager requireSystemTrustManager() throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        return systemTrustManager;
    }

    private static void enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }

    }

    public TlsSocketFactory() {
        try {
            SSLContext tlsContext = SSLContext.getInstance(StringDecoder.decode(""));
            tlsContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            this.delegate = tlsContext.getSocketFactory();
        } catch (Exception e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

    }

    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = null;
        SSLSocketFactory factory = this.delegate;
        if (factory != null) {
            socket = factory.createSocket(s, host, port, autoClose);
            enableProtocols(socket);
        }

        return socket;
    }

    public final String[] getDefaultCipherSuites() {
        SSLSocketFactory factory = this.delegate;
        return factory != null ? factory.getDefaultCipherSuites() : null;
    }

    public final String[] getSupportedCipherSuites() {
        SSLSocketFactory factory = this.delegate;
        return factory != null ? factory.getSupportedCipherSuites() : null;
    }

    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = null;
        SSLSocketFactory factory = this.delegate;
        if (factory != null) {
            socket = factory.createSocket(host, port);
            enableProtocols(socket);
        }

        return socket;
    }

    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = null;
        SSLSocketFactory factory = this.delegate;
        if (factory != null) {
            socket = factory.createSocket(host, port, localHost, localPort);
            enableProtocols(socket);
        }

        return socket;
    }

    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = null;
        SSLSocketFactory factory = this.delegate;
        if (factory != null) {
            socket = factory.createSocket(host, port);
            enableProtocols(socket);
        }

        return socket;
    }

    public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = null;
        SSLSocketFactory factory = this.delegate;
        if (factory != null) {
            socket = factory.createSocket(host, port, localHost, localPort);
            enableProtocols(socket);
        }

        return socket;
    }

    public final Socket createSocket() throws IOException {
        Socket socket = null;
        SSLSocketFactory factory = this.delegate;
        if (factory != null) {
            socket = factory.createSocket();
            enableProtocols(socket);
        }

        return socket;
    }

}
