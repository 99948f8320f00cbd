package com.renratec.download;

import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    private static final CipherSuite[] CIPHER_SUITES = {CipherSuite.CIPHER_01, CipherSuite.CIPHER_02, CipherSuite.CIPHER_03, CipherSuite.CIPHER_04, CipherSuite.CIPHER_05, CipherSuite.CIPHER_06, CipherSuite.CIPHER_07, CipherSuite.CIPHER_08, CipherSuite.CIPHER_09, CipherSuite.CIPHER_10, CipherSuite.CIPHER_11, CipherSuite.CIPHER_12, CipherSuite.CIPHER_13, CipherSuite.CIPHER_14, CipherSuite.CIPHER_15};
    public static final ConnectionSpec CLEARTEXT;
    public static final ConnectionSpec COMPATIBLE_TLS;
    public static final ConnectionSpec MODERN_TLS;
    final String[] cipherSuites;
    public final boolean supportsTlsExtensions;
    final boolean tls;
    final String[] tlsVersions;

    public static final class ConnectionSpecBuilder {
        String[] cipherSuites;
        boolean supportsTlsExtensions;
        boolean tls;
        String[] tlsVersions;

        ConnectionSpecBuilder(boolean tls) {
            this.tls = tls;
        }

        public ConnectionSpecBuilder(ConnectionSpec connectionSpec) {
            this.tls = connectionSpec.tls;
            this.cipherSuites = connectionSpec.cipherSuites;
            this.tlsVersions = connectionSpec.tlsVersions;
            this.supportsTlsExtensions = connectionSpec.supportsTlsExtensions;
        }

        public final ConnectionSpecBuilder cipherSuites(String... names) {
            if (this.tls) {
                if (names.length != 0) {
                    this.cipherSuites = (String[]) names.clone();
                    return this;
                }
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        public final ConnectionSpecBuilder tlsVersions(String... names) {
            if (this.tls) {
                if (names.length != 0) {
                    this.tlsVersions = (String[]) names.clone();
                    return this;
                }
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        public final ConnectionSpecBuilder tlsVersions(TlsVersion... versions) {
            if (this.tls) {
                String[] names = new String[versions.length];
                for (int i = 0; i < versions.length; i++) {
                    names[i] = versions[i].javaName();
                }
                return tlsVersions(names);
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        public final ConnectionSpecBuilder supportsTlsExtensions() {
            if (this.tls) {
                this.supportsTlsExtensions = true;
                return this;
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        public final ConnectionSpec build() {
            return new ConnectionSpec(this);
        }
    }

    static {
        ConnectionSpecBuilder connectionSpecBuilder = new ConnectionSpecBuilder(true);
        CipherSuite[] suites = CIPHER_SUITES;
        if (!connectionSpecBuilder.tls) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        String[] names = new String[suites.length];
        for (int i = 0; i < suites.length; i++) {
            names[i] = suites[i].javaName;
        }
        MODERN_TLS = connectionSpecBuilder.cipherSuites(names).tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).supportsTlsExtensions().build();
        COMPATIBLE_TLS = new ConnectionSpecBuilder(MODERN_TLS).tlsVersions(TlsVersion.TLS_1_0).supportsTlsExtensions().build();
        CLEARTEXT = new ConnectionSpecBuilder(false).build();
    }

    ConnectionSpec(ConnectionSpecBuilder connectionSpecBuilder) {
        this.tls = connectionSpecBuilder.tls;
        this.cipherSuites = connectionSpecBuilder.cipherSuites;
        this.tlsVersions = connectionSpecBuilder.tlsVersions;
        this.supportsTlsExtensions = connectionSpecBuilder.supportsTlsExtensions;
    }

    public final boolean appliesTo(SSLSocket socket) {
        if (!this.tls) {
            return false;
        }
        if (this.tlsVersions != null && !Util.nonEmptyIntersection(Util.NATURAL_ORDER, this.tlsVersions, socket.getEnabledProtocols())) {
            return false;
        }
        if (this.cipherSuites == null || Util.nonEmptyIntersection(CipherSuite.ORDER_BY_NAME, this.cipherSuites, socket.getEnabledCipherSuites())) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConnectionSpec)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        ConnectionSpec connectionSpec = (ConnectionSpec) obj;
        boolean tls = this.tls;
        if (tls != connectionSpec.tls) {
            return false;
        }
        if (!tls || (Arrays.equals(this.cipherSuites, connectionSpec.cipherSuites) && Arrays.equals(this.tlsVersions, connectionSpec.tlsVersions) && this.supportsTlsExtensions == connectionSpec.supportsTlsExtensions)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.tls) {
            return ((((Arrays.hashCode(this.cipherSuites) + 527) * 31) + Arrays.hashCode(this.tlsVersions)) * 31) + (!this.supportsTlsExtensions ? 1 : 0);
        }
        return 17;
    }

    @Override
    public final String toString() {
        if (!this.tls) {
            return StringDecoder.decode("");
        }
        String cipherSuitesText;
        String[] suiteNames = this.cipherSuites;
        if (suiteNames == null) {
            cipherSuitesText = StringDecoder.decode("");
        } else {
            cipherSuitesText = (suiteNames != null ? CipherSuite.forJavaNames(suiteNames) : null).toString();
        }
        String tlsVersionsText;
        String[] versionNames = this.tlsVersions;
        if (versionNames == null) {
            tlsVersionsText = StringDecoder.decode("");
        } else {
            tlsVersionsText = (versionNames != null ? java.util.Arrays.stream(versionNames).map(TlsVersion::forJavaName).collect(java.util.stream.Collectors.toList()) : null).toString();
        }
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
        stringBuilder.append(cipherSuitesText);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(tlsVersionsText);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.supportsTlsExtensions);
        stringBuilder.append(StringDecoder.decode(""));
        return stringBuilder.toString();
    }
}
