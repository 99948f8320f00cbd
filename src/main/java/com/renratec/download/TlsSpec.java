package com.renratec.download;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.TlsVersion;

/**
 * TLS configuration: the enabled cipher suites and TLS versions, and whether TLS extensions are
 * supported.
 */
public final class TlsSpec {
  private static final CipherSuite2[] COMPATIBLE_SUITES = {
      CipherSuite2.TLS_AES_128_GCM_SHA256,
      CipherSuite2.TLS_AES_256_GCM_SHA384,
      CipherSuite2.TLS_CHACHA20_POLY1305_SHA256,
      CipherSuite2.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
      CipherSuite2.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
      CipherSuite2.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
      CipherSuite2.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
      CipherSuite2.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
      CipherSuite2.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
  };

  private static final CipherSuite2[] MODERN_SUITES = {
      CipherSuite2.TLS_AES_128_GCM_SHA256,
      CipherSuite2.TLS_AES_256_GCM_SHA384,
      CipherSuite2.TLS_CHACHA20_POLY1305_SHA256,
      CipherSuite2.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
      CipherSuite2.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
      CipherSuite2.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
      CipherSuite2.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
      CipherSuite2.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
      CipherSuite2.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
      CipherSuite2.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
      CipherSuite2.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
      CipherSuite2.TLS_RSA_WITH_AES_128_GCM_SHA256,
      CipherSuite2.TLS_RSA_WITH_AES_256_GCM_SHA384,
      CipherSuite2.TLS_RSA_WITH_AES_128_CBC_SHA,
      CipherSuite2.TLS_RSA_WITH_AES_256_CBC_SHA,
      CipherSuite2.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
  };

  public static final TlsSpec MODERN_TLS = new Builder(true)
      .cipherSuites(COMPATIBLE_SUITES)
      .tlsVersions(TlsVersion.֏, TlsVersion.ؠ)
      .supportsTlsExtensions()
      .build();

  public static final TlsSpec COMPATIBLE_TLS = new Builder(true)
      .cipherSuites(MODERN_SUITES)
      .tlsVersions(TlsVersion.֏, TlsVersion.ؠ)
      .supportsTlsExtensions()
      .build();

  public static final TlsSpec RESTRICTED_TLS = new Builder(true)
          .cipherSuites(COMPATIBLE_SUITES)
          .tlsVersions(TlsVersion.֏, TlsVersion.ؠ)
          .supportsTlsExtensions()
          .build();

  /** Configuration without TLS. */
  public static final TlsSpec CLEARTEXT = new Builder(false).build();

  final boolean tlsEnabled;
  @Nullable final String[] cipherSuites;
  @Nullable final String[] tlsVersions;
  public final boolean supportsTlsExtensions;

  TlsSpec(Builder builder) {
    this.tlsEnabled = builder.tlsEnabled;
    this.cipherSuites = builder.cipherSuites;
    this.tlsVersions = builder.tlsVersions;
    this.supportsTlsExtensions = builder.supportsTlsExtensions;
  }

  @Override public boolean equals(@Nullable Object o) {
    if (!(o instanceof TlsSpec)) {
      return false;
    }

    if (o == this) {
      return true;
    }

    TlsSpec that = (TlsSpec) o;
    if (this.tlsEnabled != that.tlsEnabled) return false;

    if (tlsEnabled) {
      if (!Arrays.equals(this.cipherSuites, that.cipherSuites)) return false;
      if (!Arrays.equals(this.tlsVersions, that.tlsVersions)) return false;
      if (this.supportsTlsExtensions != that.supportsTlsExtensions) return false;
    }

    return true;
  }

  @Override public int hashCode() {
    int result = 17;
    if (tlsEnabled) {
      result = 31 * result + Arrays.hashCode(cipherSuites);
      result = 31 * result + Arrays.hashCode(tlsVersions);
      result = 31 * result + (supportsTlsExtensions ? 0 : 1);
    }
    return result;
  }

  @Override public String toString() {
    if (!tlsEnabled) {
      return KeyedStringDecoder.decode("","");
    }

    return KeyedStringDecoder.decode("","")
        + Objects.toString(cipherSuites != null ? CipherSuite2.forJavaNames(cipherSuites) : null, KeyedStringDecoder.decode("","")) + KeyedStringDecoder.decode("","")
        + Objects.toString(tlsVersions != null ? TlsVersion.forJavaNames(tlsVersions) : null, KeyedStringDecoder.decode("","")) + KeyedStringDecoder.decode("","")
        + supportsTlsExtensions + KeyedStringDecoder.decode("","");
  }

  /**
   * Returns {@code true} if the socket, as currently configured, supports these TLS settings.
   */
  public boolean isCompatible(SSLSocket socket) {
    if (!tlsEnabled) {
      return false;
    }

    if (tlsVersions != null
        && !Util.nonEmptyIntersection(
            Util.NATURAL_ORDER, tlsVersions, socket.getEnabledProtocols())) {
      return false;
    }

    if (cipherSuites != null
        && !Util.nonEmptyIntersection(
            CipherSuite2.ORDER_BY_NAME, cipherSuites, socket.getEnabledCipherSuites())) {
      return false;
    }

    return true;
  }

  /** A builder for {@link TlsSpec tls specs}. */
  public static final class Builder {
    boolean tlsEnabled;
    @Nullable String[] cipherSuites;
    @Nullable String[] tlsVersions;
    boolean supportsTlsExtensions;

    Builder(boolean tlsEnabled) {
      this.tlsEnabled = tlsEnabled;
    }

    /**
     * Marks this spec as supporting TLS extensions.
     *
     * @throws IllegalStateException if this isn't a TLS spec.
     */
    public Builder supportsTlsExtensions() {
      if (!tlsEnabled) throw new IllegalStateException(KeyedStringDecoder.decode("",""));

      this.supportsTlsExtensions = true;
      return this;
    }

    /**
     * Sets the cipher suites to be enabled when using this spec.
     *
     * @throws IllegalStateException if this isn't a TLS spec.
     * @throws IllegalArgumentException if no cipher suites are given.
     */
    public Builder cipherSuites(CipherSuite2... cipherSuites) {
      if (!tlsEnabled) throw new IllegalStateException(KeyedStringDecoder.decode("",""));

      String[] strings = new String[cipherSuites.length];
      for (int i = 0; i < cipherSuites.length; i++) {
        strings[i] = cipherSuites[i].javaName;
      }

      return cipherSuites(strings);
    }

    /**
     * Sets the cipher suites, by name, to be enabled when using this spec.
     *
     * @throws IllegalStateException if this isn't a TLS spec.
     * @throws IllegalArgumentException if no cipher suites are given.
     */
    public Builder cipherSuites(String... cipherSuites) {
      if (!tlsEnabled) throw new IllegalStateException(KeyedStringDecoder.decode("",""));

      if (cipherSuites.length == 0) {
        throw new IllegalArgumentException(KeyedStringDecoder.decode("",""));
      }

      this.cipherSuites = cipherSuites.clone(); // Defensive copy.
      return this;
    }

    /**
     * Sets the TLS versions to be enabled when using this spec.
     *
     * @throws IllegalStateException if this isn't a TLS spec.
     * @throws IllegalArgumentException if no TLS versions are given.
     */
    public Builder tlsVersions(TlsVersion... tlsVersions) {
      if (!tlsEnabled) throw new IllegalStateException(KeyedStringDecoder.decode("",""));

      String[] strings = new String[tlsVersions.length];
      for (int i = 0; i < tlsVersions.length; i++) {
        strings[i] = tlsVersions[i].javaName;
      }

      return tlsVersions(strings);
    }

    /**
     * Sets the TLS versions, by name, to be enabled when using this spec.
     *
     * @throws IllegalStateException if this isn't a TLS spec.
     * @throws IllegalArgumentException if no TLS versions are given.
     */
    public Builder tlsVersions(String... tlsVersions) {
      if (!tlsEnabled) throw new IllegalStateException(KeyedStringDecoder.decode("",""));

      if (tlsVersions.length == 0) {
        throw new IllegalArgumentException(KeyedStringDecoder.decode("",""));
      }

      this.tlsVersions = tlsVersions.clone(); // Defensive copy.
      return this;
    }

    public Builder(TlsSpec tlsSpec) {
      this.tlsEnabled = tlsSpec.tlsEnabled;
      this.cipherSuites = tlsSpec.cipherSuites;
      this.tlsVersions = tlsSpec.tlsVersions;
      this.supportsTlsExtensions = tlsSpec.supportsTlsExtensions;
    }

    public TlsSpec build() {
      return new TlsSpec(this);
    }
  }
}
