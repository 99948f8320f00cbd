/*
 * Certificate checks that delegate to the platform's default X509 trust manager, found once per
 * instance through TrustManagerFactory. Client and server checks first reject a null or empty
 * chain and then fail when no default manager was found.
 */
package com.renratec.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
        // 委托给系统默认的证书校验
        private final X509TrustManager defaultManager = findDefaultManager();

        private static X509TrustManager findDefaultManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust anchors.
                factory.init((KeyStore) null);
                // The first X509TrustManager in the factory's list is used.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Null when the factory throws or offers no X509 manager; both check methods then
            // always throw.
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0) {
                throw new CertificateException("Empty certificate chain");
            }
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager");
            }
            // Any CertificateException from the default manager propagates to the caller.
            defaultManager.checkClientTrusted(chain, authType);
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0) {
                throw new CertificateException("Empty certificate chain");
            }
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultManager.checkServerTrusted(chain, authType);
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultManager == null) {
                // Returns an empty array rather than null when there is no default manager.
                return new X509Certificate[0];
            }
            return defaultManager.getAcceptedIssuers();
        }
    }
