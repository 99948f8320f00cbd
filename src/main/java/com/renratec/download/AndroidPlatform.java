/*
 * Supplies Android-specific TLS, socket and logging behaviour for an OkHttp-based client. It
 * reaches platform classes and methods through reflection, and falls back to the TlsPlatform
 * defaults when a class or method cannot be found. buildIfSupported resolves two classes and four
 * socket methods once and stores them. configureTlsExtensions and getSelectedProtocol later invoke
 * those methods, but only on sockets that are instances of the resolved socket class. Nested
 * helpers wrap other reflected objects: two certificate helpers for chain cleaning and
 * trust-anchor lookup, and ProviderReflector for an object that is created when close tracking
 * starts and closed when a leak is reported.
 */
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
    /**
     * Built along with each instance. If any lookup fails, its three methods are all null and
     * createProvider returns null, so the platform still works without close tracking.
     */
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
        Class<?> parametersClass;
        Class<?> socketClass;
        try {
            // If either class is missing, the platform is unsupported, and null tells the caller
            // to pick another platform rather than fail.
            parametersClass = Class.forName(XorCipher.decrypt("", ""));
            socketClass = Class.forName(XorCipher.decrypt("", ""));
        } catch (ClassNotFoundException unused) {
            return null;
        }
        // Below SDK 21, or if any of the four methods is missing, control falls through to the
        // IllegalStateException, whose message ends with the SDK number. The session-ticket method
        // uses getDeclaredMethod, so it must be declared on that exact class; the other three use
        // getMethod, so public inherited methods qualify.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                return new AndroidPlatform(parametersClass, socketClass, socketClass.getDeclaredMethod(XorCipher.decrypt("", ""), Boolean.TYPE), socketClass.getMethod(XorCipher.decrypt("", ""), String.class), socketClass.getMethod(XorCipher.decrypt("", ""), new Class[0]), socketClass.getMethod(XorCipher.decrypt("", ""), byte[].class));
            } catch (NoSuchMethodException unused) {
            }
        }
        throw new IllegalStateException(XorCipher.decrypt("", "") + Build.VERSION.SDK_INT);
    }

    /**
     * First tries a per-host policy method taking the hostname. If the policy class lacks it, the
     * no-argument variant is tried, and then the superclass default.
     */
    private boolean checkCleartextPermitted(String hostname, Class<?> policyClass, Object policy) throws IllegalAccessException, InvocationTargetException {
        try {
            return (Boolean) policyClass.getMethod(XorCipher.decrypt("", ""), String.class).invoke(policy, hostname);
        } catch (NoSuchMethodException unused) {
            return checkCleartextPermittedFallback(hostname, policyClass, policy);
        }
    }

    private boolean checkCleartextPermittedFallback(String hostname, Class<?> policyClass, Object policy) throws IllegalAccessException, InvocationTargetException {
        try {
            return (Boolean) policyClass.getMethod(XorCipher.decrypt("", ""), new Class[0]).invoke(policy, new Object[0]);
        } catch (NoSuchMethodException unused) {
            return super.isCleartextTrafficPermitted(hostname);
        }
    }

    /**
     * Any exception while loading the class, constructing it with the trust manager or finding the
     * three-argument method falls back to the superclass cleaner.
     */
    @Override // com.renratec.download.TlsPlatform
    public final CertificateChainCleaner2 buildChainCleaner(X509TrustManager trustManager) {
        try {
            Class<?> cleanerClass = Class.forName(XorCipher.decrypt("", ""));
            Object cleaner = cleanerClass.getConstructor(X509TrustManager.class).newInstance(trustManager);
            Method cleanMethod = cleanerClass.getMethod(XorCipher.decrypt("", ""), X509Certificate[].class, String.class, String.class);
            return new ChainCleanerAdapter(cleaner, cleanMethod);
        } catch (Exception unused) {
            return super.buildChainCleaner(trustManager);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    @Nullable
    public final Object createCloseableStackTrace(String closer) {
        return this.providerReflector.createProvider(closer);
    }

    @Override // com.renratec.download.TlsPlatform
    @Nullable
    public final String getSelectedProtocol(SSLSocket socket) {
        // Sockets of other classes were never configured with the reflected methods, so no
        // protocol is reported for them.
        if (!this.sslSocketClass.isInstance(socket)) {
            return null;
        }
        try {
            // A null byte array from the socket yields null; otherwise the bytes are decoded as
            // UTF-8.
            byte[] protocolBytes = (byte[]) this.getAlpnSelectedProtocolMethod.invoke(socket, new Object[0]);
            if (protocolBytes != null) {
                return new String(protocolBytes, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            // The methods were resolved against this class at construction, so a reflection
            // failure here is treated as impossible rather than as an I/O error.
            throw new AssertionError(e);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final void log(int level, String message, @Nullable Throwable throwable) {
        // Level 5 maps to Log priority 5 (WARN); every other level maps to 3 (DEBUG).
        int priority = 5;
        if (level != 5) {
            priority = 3;
        }
        if (throwable != null) {
            // The stack trace follows a newline, so the splitting loop below prints it line by
            // line.
            message = message + "\n" + Log.getStackTraceString(throwable);
        }
        // Each newline-separated line is printed in chunks of at most 4000 chars. For example, a
        // 9000-char line with no newline prints [0,4000), [4000,8000) and [8000,9000); start then
        // becomes 9001, which ends the loop. Moving start to end + 1 skips the newline itself, and
        // an empty line prints an empty string.
        int start = 0;
        int length = message.length();
        while (start < length) {
            int lineEnd = message.indexOf(10, start);
            if (lineEnd == -1) {
                lineEnd = length;
            }
            while (true) {
                int end = Math.min(lineEnd, start + 4000);
                Log.println(priority, XorCipher.decrypt("", ""), message.substring(start, end));
                if (end >= lineEnd) {
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final void logCloseableLeak(String message, Object stackTrace) {
        // When the provider object closes successfully, nothing is logged; a null or failing
        // provider falls back to a plain warning-level message.
        if (this.providerReflector.closeProvider(stackTrace)) {
            return;
        }
        log(5, message, null);
    }

    @Override // com.renratec.download.TlsPlatform
    public final void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        try {
            // Only AssertionErrors recognised by Util.isAndroidGetsocknameError become
            // IOExceptions, so callers can treat them as connection failures; every other
            // AssertionError is rethrown unchanged.
            socket.connect(address, connectTimeout);
        } catch (AssertionError e) {
            if (Util.isAndroidGetsocknameError(e)) {
                throw new IOException(e);
            }
            throw e;
        } catch (ClassCastException e) {
            // A ClassCastException is wrapped only on SDK 26, with the original kept as the cause;
            // on other versions it propagates as is.
            if (Build.VERSION.SDK_INT == 26) {
                IOException ioException = new IOException(XorCipher.decrypt("", ""));
                ioException.initCause(e);
                throw ioException;
            }
            throw e;
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols) {
        if (!this.sslSocketClass.isInstance(socket)) {
            return;
        }
        try {
            // Session tickets and the hostname are set only when a hostname is given, but the ALPN
            // list is always written, even when it is empty.
            if (hostname != null) {
                this.setUseSessionTicketsMethod.invoke(socket, true);
                this.setHostnameMethod.invoke(socket, hostname);
            }
            Method method = this.setAlpnProtocolsMethod;
            Buffer buffer = new Buffer();
            int size = protocols.size();
            // Builds the ALPN wire format: one length byte followed by the name for each protocol,
            // with HTTP_1_0 left out. For example, [h2, http/1.1] becomes
            // 2,'h','2',8,'h','t','t','p','/','1','.','1', which is 12 bytes.
            for (int i = 0; i < size; i++) {
                Protocol protocol = protocols.get(i);
                if (protocol != Protocol.HTTP_1_0) {
                    buffer.writeByte(protocol.toString().length());
                    buffer.writeUtf8(protocol.toString());
                }
            }
            method.invoke(socket, buffer.readByteArray());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final CertificateProcessor2 buildCertificateChainCleaner(X509TrustManager trustManager) {
        try {
            // Looks up a one-certificate method declared on the trust manager's concrete class.
            // setAccessible allows calling it even if it is not public; if the method is absent,
            // the superclass processor is used.
            Method checkTrustedMethod = trustManager.getClass().getDeclaredMethod(XorCipher.decrypt("", ""), X509Certificate.class);
            checkTrustedMethod.setAccessible(true);
            return new ReflectiveCertificateChainCleaner(trustManager, checkTrustedMethod);
        } catch (NoSuchMethodException unused) {
            return super.buildCertificateChainCleaner(trustManager);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final SSLContext newSSLContext() {
        // The flag stays true only for SDK 16 through 21 inclusive, or when Build cannot be
        // loaded. In that case the first context name is tried, and a NoSuchAlgorithmException
        // falls through to the second name. If the second name also fails, IllegalStateException
        // is thrown.
        boolean onApi16To21 = true;
        try {
            if (Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT >= 22) {
                onApi16To21 = false;
            }
        } catch (NoClassDefFoundError unused) {
        }
        if (onApi16To21) {
            try {
                return SSLContext.getInstance(XorCipher.decrypt("", ""));
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        try {
            return SSLContext.getInstance(XorCipher.decrypt("", ""));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(XorCipher.decrypt("", ""), e);
        }
    }

    @Override // com.renratec.download.TlsPlatform
    public final boolean isCleartextTrafficPermitted(String hostname) {
        try {
            // Loads the policy class and gets its instance from a static no-argument accessor,
            // then hands both to checkCleartextPermitted. A missing class or accessor uses the
            // superclass default, while invocation failures become AssertionError.
            Class<?> policyClass = Class.forName(XorCipher.decrypt("", ""));
            return checkCleartextPermitted(hostname, policyClass, policyClass.getMethod(XorCipher.decrypt("", ""), new Class[0]).invoke(null, new Object[0]));
        } catch (ClassNotFoundException | NoSuchMethodException unused) {
            return super.isCleartextTrafficPermitted(hostname);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new AssertionError(XorCipher.decrypt("", ""), e);
        }
    }

    /**
     * Every instance equals every other and hashes to 0, so two adapters compare equal even when
     * they wrap different cleaners.
     */
    static final class ChainCleanerAdapter extends CertificateChainCleaner2 {
        private final Object cleaner;
        private final Method cleanMethod;

        ChainCleanerAdapter(Object cleaner, Method cleanMethod) {
            this.cleaner = cleaner;
            this.cleanMethod = cleanMethod;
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
        public final List<Certificate> clean(List<Certificate> chain, String hostname) {
            try {
                // The chain is copied into an X509Certificate array and passed with a fixed string
                // and the hostname. Any exception thrown by the cleaner is rethrown as
                // SSLPeerUnverifiedException with the original as its cause.
                return (List) this.cleanMethod.invoke(this.cleaner, chain.toArray(new X509Certificate[chain.size()]), XorCipher.decrypt("", ""), hostname);
            } catch (InvocationTargetException e) {
                SSLPeerUnverifiedException unverified = new SSLPeerUnverifiedException(e.getMessage());
                unverified.initCause(e);
                throw sneakyThrow(unverified);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }

        // Throws a checked exception from a method that does not declare it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the checked exception passes through unchanged. The
            // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
            // compiler sees the method end; it never actually returns.
            throw (T) thrown;
        }
    }

    static final class ProviderReflector {
        private final Method closeMethod;
        private final Method newProviderMethod;
        private final Method setHostnameMethod;

        private ProviderReflector(Method newProviderMethod, Method setHostnameMethod, Method closeMethod) {
            this.newProviderMethod = newProviderMethod;
            this.setHostnameMethod = setHostnameMethod;
            this.closeMethod = closeMethod;
        }

        static ProviderReflector create() {
            Method close;
            Method setHostname;
            // newProvider is assigned only after all three lookups succeed, so the three methods
            // are either all set or all null. createProvider and closeProvider rely on this when
            // they null-check only one of them or the provider.
            Method newProvider = null;
            try {
                Class<?> providerClass = Class.forName(XorCipher.decrypt("", ""));
                Method foundNewProvider = providerClass.getMethod(XorCipher.decrypt("", ""), new Class[0]);
                setHostname = providerClass.getMethod(XorCipher.decrypt("", ""), String.class);
                close = providerClass.getMethod(XorCipher.decrypt("", ""), new Class[0]);
                newProvider = foundNewProvider;
            } catch (Exception unused) {
                close = null;
                setHostname = null;
            }
            return new ProviderReflector(newProvider, setHostname, close);
        }

        /**
         * Calls the static factory, then passes closer to the one-String method on the new object.
         * Any exception returns null instead of a half-initialised object.
         */
        final Object createProvider(String closer) {
            Method method = this.newProviderMethod;
            if (method != null) {
                try {
                    Object provider = method.invoke(null, new Object[0]);
                    this.setHostnameMethod.invoke(provider, closer);
                    return provider;
                } catch (Exception unused) {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * Returns true only when a non-null provider closes without throwing. That result decides
         * whether logCloseableLeak still logs.
         */
        final boolean closeProvider(Object provider) {
            if (provider != null) {
                try {
                    this.closeMethod.invoke(provider, new Object[0]);
                    return true;
                } catch (Exception unused) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Wraps a trust manager together with its reflected anchor-lookup method. Equality and
     * hashCode both use the pair, so two instances are interchangeable only for the same trust
     * manager and the same method.
     */
    static final class ReflectiveCertificateChainCleaner implements CertificateProcessor2 {
        private final Method checkTrustedMethod;
        private final X509TrustManager trustManager;

        ReflectiveCertificateChainCleaner(X509TrustManager trustManager, Method checkTrustedMethod) {
            this.checkTrustedMethod = checkTrustedMethod;
            this.trustManager = trustManager;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof ReflectiveCertificateChainCleaner) {
                ReflectiveCertificateChainCleaner other = (ReflectiveCertificateChainCleaner) obj;
                return this.trustManager.equals(other.trustManager) && this.checkTrustedMethod.equals(other.checkTrustedMethod);
            }
            return false;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return (this.checkTrustedMethod.hashCode() * 31) + this.trustManager.hashCode();
        }

        @Override // com.renratec.download.CertificateProcessor2
        public final X509Certificate findTrustAnchor(X509Certificate certificate) {
            try {
                // A null anchor, or an exception thrown inside the lookup, yields null.
                // IllegalAccessException should not occur after setAccessible, so it becomes
                // AssertionError.
                TrustAnchor trustAnchor = (TrustAnchor) this.checkTrustedMethod.invoke(this.trustManager, certificate);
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
