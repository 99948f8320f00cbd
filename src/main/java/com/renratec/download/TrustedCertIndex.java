package com.renratec.download;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedCertIndex implements CertificateProcessor {
    private final Map<X500Principal, Set<X509Certificate>> subjectToCertificates = new LinkedHashMap();

    public TrustedCertIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            Set<X509Certificate> set = (Set) this.subjectToCertificates.get(certificate.getSubjectX500Principal());
            if (set == null) {
                set = new LinkedHashSet(1);
                this.subjectToCertificates.put(certificate.getSubjectX500Principal(), set);
            }
            set.add(certificate);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof TrustedCertIndex) && ((TrustedCertIndex) obj).subjectToCertificates.equals(this.subjectToCertificates));
    }

    @Override
    public final int hashCode() {
        return this.subjectToCertificates.hashCode();
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate cert) {
        X509Certificate result = null;
        Set<X509Certificate> set = (Set) this.subjectToCertificates.get(cert.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        for (X509Certificate rootCert : set) {
            PublicKey publicKey = rootCert.getPublicKey();
            try {
                cert.verify(publicKey);
                return rootCert;
            } catch (Exception e) {
                // not signed by this candidate; try the next one
            }
        }
        return result;
    }
}
