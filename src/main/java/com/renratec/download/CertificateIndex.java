package com.renratec.download;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements IssuerLookup {
    private final Map<X500Principal, Set<X509Certificate>> certificatesBySubject = new LinkedHashMap<>();

    public CertificateIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Set<X509Certificate> subjectCerts = certificatesBySubject.get(subjectX500Principal);
            if (subjectCerts == null) {
                subjectCerts = new LinkedHashSet<>(1);
                certificatesBySubject.put(subjectX500Principal, subjectCerts);
            }
            subjectCerts.add(caCert);
        }
    }

    @Override
    public final boolean equals(Object that) {
        return that == this || (that instanceof CertificateIndex) && ((CertificateIndex) that).certificatesBySubject
                .equals(this.certificatesBySubject);
    }

    @Override
    public final int hashCode() {
        return this.certificatesBySubject.hashCode();
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set<X509Certificate> subjectCaCerts = certificatesBySubject.get(issuer);
        if (subjectCaCerts == null) {
            return null;
        }
        for (X509Certificate caCert : subjectCaCerts) {
            PublicKey publicKey = caCert.getPublicKey();
            try {
                certificate.verify(publicKey);
                return caCert;
            } catch (Exception e) {
            }
        }
        return null;
    }
}
