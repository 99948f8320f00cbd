package com.renratec.download;

import java.security.cert.X509Certificate;

public interface CertificateProcessor2 {
  X509Certificate findTrustAnchor(X509Certificate certificate);
}
