package com.renratec.download;

import java.util.Collections;
import java.util.List;

/** The certificate pins of a client and the chain cleaner they are checked with; DEFAULT pins nothing. */
public final class CertificatePinner {
    public static final CertificatePinner DEFAULT = new CertificatePinner(Collections.<String>emptyList(), null);
    final List<String> pins;
    final CertificateChainCleaner2 chainCleaner;

    CertificatePinner(List<String> pins, CertificateChainCleaner2 chainCleaner) {
        this.pins = pins;
        this.chainCleaner = chainCleaner;
    }
}
