package com.renratec.download;

import java.security.cert.X509Certificate;

/** Finds the CA certificate that signed a certificate, or null. */
public interface IssuerLookup {
    X509Certificate findIssuer(X509Certificate certificate);
}
