package com.renratec.download;

import java.security.cert.X509Certificate;

public interface CertificateProcessor {

  X509Certificate findIssuer(X509Certificate cert);
}
