package com.renratec.download;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

import okio.Buffer;
import okhttp3.internal.Util;

final class AndroidPlatform extends TlsPlatform {
    private final ProviderReflector providerReflector = ProviderReflector.create();
    private final Class<?> sslParametersClass;
    private final Class<?> sslSocketClass;
    private final Method setUseSessionTicketsMethod;
    private final Method setHostnameMethod;
    private final Method getAlpnSelectedProtocolMethod;
    private final Method setAlpnProtocolsMethod;

    private AndroidPlatform(Class<?> sslParametersClass, Class<?> sslSocketClass, Method setUseSessionTicketsMethod, Method setHostnameMethod, Method getAlpnSelectedProtocolMethod, Method setAlpnProtocolsMethod) {
        this.sslParametersClass = sslParametersClass;
        this.sslSocketClass = sslSocketClass;
        this.setUseSessionTicketsMethod = setUseSessionTicketsMethod;
        this.setHostnameMethod = setHostnameMethod;
        this.getAlpnSelectedProtocolMethod = getAlpnSelectedProtocolMethod;
        this.setAlpnProtocolsMethod = setAlpnProtocolsMethod;
    }

    @Nullable
    public static TlsPlatform buildIfSupported() {
        Class<?> cls;
        Class<?> cls2;
        try {
            cls = Class.forName(XorCipher.decrypt("", ""));
            cls2 = Class.forName(XorCipher.decrypt("", ""));
        } catch (ClassNotFoundException unused) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                return new AndroidPlatform(cls, cls2, cls2.getDeclaredMethod(XorCipher.decrypt("", ""), Boolean.TYPE), cls2.getMethod(XorCipher.decrypt("", ""), String.class), cls2.getMethod(XorCipher.decrypt("", ""), new Class[0]), cls2.getMethod(XorCipher.decrypt("", ""), byte[].class));
            } catch (NoSuchMethodException unused2) {
            }
        }
        throw new IllegalStateException(XorCipher.decrypt("", "") + Build.VERSION.SDK_INT);
    }

    private boolean checkCleartextPermitted(String str, Class<?> cls, Object obj) throws IllegalAccessException, InvocationTargetException {
        try {
            return (Boolean) cls.getMethod(XorCipher.decrypt("", ""), String.class).invoke(obj, str);
        } catch (NoSuchMethodException unused) {
            return checkCleartextPermittedFallback(str, cls, obj);
        }
    }

    private boolean checkCleartextPermittedFallback(String str, Class<?> cls, Object obj) throws IllegalAccessException, InvocationTargetException {
        try {
            return (Boolean) cls.getMethod(XorCipher.decrypt("", ""), new Class[0]).invoke(obj, new Object[0]);
        } catch (NoSuchMethodException unused) {
            return super.isCleartextTrafficPermitted(str);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final CertificateChainCleaner2 buildChainCleaner(X509TrustManager x509TrustManager) {
        try {
            Class<?> cls = Class.forName(XorCipher.decrypt("", ""));
            Object newInstance = cls.getConstructor(X509TrustManager.class).newInstance(x509TrustManager);
            Method method = cls.getMethod(XorCipher.decrypt("", ""), X509Certificate[].class, String.class, String.class);
            return new ChainCleanerAdapter(newInstance, method);
        } catch (Exception unused) {
            return super.buildChainCleaner(x509TrustManager);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    @Nullable
    public final Object createCloseableStackTrace(String str) {
        return this.providerReflector.createProvider(str);
    }

    @Override // com.renratec.download.TlsPlatform
    @Nullable
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        if (!this.sslSocketClass.isInstance(sSLSocket)) {
            return null;
        }
        try {
            byte[] bArr = (byte[]) this.getAlpnSelectedProtocolMethod.invoke(sSLSocket, new Object[0]);
            if (bArr != null) {
                return new String(bArr, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final void log(int i, String str, @Nullable Throwable th) {
        int i2 = 5;
        if (i != 5) {
            i2 = 3;
        }
        if (th != null) {
            str = str + "\n" + Log.getStackTraceString(th);
        }
        int i3 = 0;
        int length = str.length();
        while (i3 < length) {
            int indexOf = str.indexOf(10, i3);
            if (indexOf == -1) {
                indexOf = length;
            }
            while (true) {
                int min = Math.min(indexOf, i3 + 4000);
                Log.println(i2, XorCipher.decrypt("", ""), str.substring(i3, min));
                if (min >= indexOf) {
                    i3 = min + 1;
                    break;
                }
                i3 = min;
            }
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final void logCloseableLeak(String str, Object obj) {
        if (this.providerReflector.closeProvider(obj)) {
            return;
        }
        log(5, str, null);
    }

    @Override // com.renratec.download.TlsPlatform
    public final void connectSocket(Socket socket, InetSocketAddress inetSocketAddress, int i) throws IOException {
        try {
            socket.connect(inetSocketAddress, i);
        } catch (AssertionError e) {
            if (Util.isAndroidGetsocknameError(e)) {
                throw new IOException(e);
            }
            throw e;
        } catch (ClassCastException e2) {
            if (Build.VERSION.SDK_INT == 26) {
                IOException iOException = new IOException(XorCipher.decrypt("", ""));
                iOException.initCause(e2);
                throw iOException;
            }
            throw e2;
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final void configureTlsExtensions(SSLSocket sSLSocket, String str, List<Protocol> list) {
        if (!this.sslSocketClass.isInstance(sSLSocket)) {
            return;
        }
        try {
            if (str != null) {
                this.setUseSessionTicketsMethod.invoke(sSLSocket, true);
                this.setHostnameMethod.invoke(sSLSocket, str);
            }
            Method method = this.setAlpnProtocolsMethod;
            Buffer buffer = new Buffer();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Protocol protocol = list.get(i);
                if (protocol != Protocol.HTTP_1_0) {
                    buffer.writeByte(protocol.toString().length());
                    buffer.writeUtf8(protocol.toString());
                }
            }
            method.invoke(sSLSocket, buffer.readByteArray());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final CertificateProcessor2 buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        try {
            Method declaredMethod = x509TrustManager.getClass().getDeclaredMethod(XorCipher.decrypt("", ""), X509Certificate.class);
            declaredMethod.setAccessible(true);
            return new ReflectiveCertificateChainCleaner(x509TrustManager, declaredMethod);
        } catch (NoSuchMethodException unused) {
            return super.buildCertificateChainCleaner(x509TrustManager);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final SSLContext newSSLContext() {
        boolean z = true;
        try {
            if (Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT >= 22) {
                z = false;
            }
        } catch (NoClassDefFoundError unused) {
        }
        if (z) {
            try {
                return SSLContext.getInstance(XorCipher.decrypt("", ""));
            } catch (NoSuchAlgorithmException unused2) {
            }
        }
        try {
            return SSLContext.getInstance(XorCipher.decrypt("", ""));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(XorCipher.decrypt("", ""), e);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final boolean isCleartextTrafficPermitted(String str) {
        try {
            Class<?> cls = Class.forName(XorCipher.decrypt("", ""));
            return checkCleartextPermitted(str, cls, cls.getMethod(XorCipher.decrypt("", ""), new Class[0]).invoke(null, new Object[0]));
        } catch (ClassNotFoundException | NoSuchMethodException unused) {
            return super.isCleartextTrafficPermitted(str);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new AssertionError(XorCipher.decrypt("", ""), e);
        }
    }

    static final class ChainCleanerAdapter extends CertificateChainCleaner2 {
        private final Object cleaner;
        private final Method cleanMethod;

        ChainCleanerAdapter(Object obj, Method method) {
            this.cleaner = obj;
            this.cleanMethod = method;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            return obj instanceof ChainCleanerAdapter;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 0;
        }

        @Override // com.renratec.download.CertificateChainCleaner2
        public final List<Certificate> clean(List<Certificate> list, String str) {
            try {
                return (List) this.cleanMethod.invoke(this.cleaner, list.toArray(new X509Certificate[list.size()]), XorCipher.decrypt("", ""), str);
            } catch (InvocationTargetException e) {
                SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
                sSLPeerUnverifiedException.initCause(e);
                throw sneakyThrow(sSLPeerUnverifiedException);
            } catch (IllegalAccessException e2) {
                throw new AssertionError(e2);
            }
        }

        // Throws a checked exception from a method that does not declare it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static final class ProviderReflector {
        private final Method closeMethod;
        private final Method newProviderMethod;
        private final Method setHostnameMethod;

        private ProviderReflector(Method method, Method method2, Method method3) {
            this.newProviderMethod = method;
            this.setHostnameMethod = method2;
            this.closeMethod = method3;
        }

        static ProviderReflector create() {
            Method method;
            Method method2;
            Method method3 = null;
            try {
                Class<?> cls = Class.forName(XorCipher.decrypt("", ""));
                Method method4 = cls.getMethod(XorCipher.decrypt("", ""), new Class[0]);
                method2 = cls.getMethod(XorCipher.decrypt("", ""), String.class);
                method = cls.getMethod(XorCipher.decrypt("", ""), new Class[0]);
                method3 = method4;
            } catch (Exception unused) {
                method = null;
                method2 = null;
            }
            return new ProviderReflector(method3, method2, method);
        }

        final Object createProvider(String str) {
            Method method = this.newProviderMethod;
            if (method != null) {
                try {
                    Object invoke = method.invoke(null, new Object[0]);
                    this.setHostnameMethod.invoke(invoke, str);
                    return invoke;
                } catch (Exception unused) {
                    return null;
                }
            } else {
                return null;
            }
        }

        final boolean closeProvider(Object obj) {
            if (obj != null) {
                try {
                    this.closeMethod.invoke(obj, new Object[0]);
                    return true;
                } catch (Exception unused) {
                    return false;
                }
            }
            return false;
        }
    }

    static final class ReflectiveCertificateChainCleaner implements CertificateProcessor2 {
        private final Method checkTrustedMethod;
        private final X509TrustManager trustManager;

        ReflectiveCertificateChainCleaner(X509TrustManager x509TrustManager, Method method) {
            this.checkTrustedMethod = method;
            this.trustManager = x509TrustManager;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof ReflectiveCertificateChainCleaner) {
                ReflectiveCertificateChainCleaner reflectiveCertificateChainCleaner = (ReflectiveCertificateChainCleaner) obj;
                return this.trustManager.equals(reflectiveCertificateChainCleaner.trustManager) && this.checkTrustedMethod.equals(reflectiveCertificateChainCleaner.checkTrustedMethod);
            }
            return false;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return (this.checkTrustedMethod.hashCode() * 31) + this.trustManager.hashCode();
        }

        @Override // com.renratec.download.CertificateProcessor2
        public final X509Certificate findTrustAnchor(X509Certificate x509Certificate) {
            try {
                TrustAnchor trustAnchor = (TrustAnchor) this.checkTrustedMethod.invoke(this.trustManager, x509Certificate);
                if (trustAnchor != null) {
                    return trustAnchor.getTrustedCert();
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(XorCipher.decrypt("", ""), e);
            } catch (InvocationTargetException unused) {
            }
            return null;
        }
    }
}
