package com.renratec.download;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustRootChainCleaner extends CertificateChainCleaner2 {
    private final CertificateProcessor processor;

    public TrustRootChainCleaner(CertificateProcessor trustRootIndex) {
        this.processor = trustRootIndex;
    }

    private static boolean isSignedBy(X509Certificate certificate, X509Certificate issuer) {
        if (!certificate.getIssuerDN().equals(issuer.getSubjectDN())) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException exception) {
            return false;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof TrustRootChainCleaner)) {
            TrustRootChainCleaner other = (TrustRootChainCleaner) obj;
            if (other.processor.equals(this.processor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.processor.hashCode();
    }


    // 从首个证书开始向上查找签发者，最多9层，直到遇到自签名的受信证书
    @Override
    public final List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        Deque<Certificate> deque = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(deque.removeFirst());
        boolean foundTrustedCertificate = false;
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.processor.findIssuer(toVerify);
            if (trustedCert != null) {
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                if (isSignedBy(trustedCert, trustedCert)) {
                    return result;
                }
                foundTrustedCertificate = true;
            } else {
                Iterator<Certificate> iterator = deque.iterator();
                X509Certificate signingCert;
                do {
                    if (!iterator.hasNext()) {
                        if (!foundTrustedCertificate) {
                            throw new SSLPeerUnverifiedException(StringDecoder.decode("")
                                    + toVerify);
                        }
                        return result;
                    }
                    signingCert = (X509Certificate) iterator.next();
                } while (!isSignedBy(toVerify, signingCert));
                iterator.remove();
                result.add(signingCert);
            }
        }
        throw new SSLPeerUnverifiedException(StringDecoder.decode("") + result);
    }
}
