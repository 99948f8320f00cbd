/*
 * Hostname verifier that rejects null hostnames or sessions and otherwise returns the platform
 * default verifier's answer.
 */
package com.renratec.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {

    SystemHostnameVerifier() {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Null inputs are rejected before the default verifier is called, so it never sees them.
        if (hostname == null || session == null) {
            return false;
        }
        // Delegate to the platform's hostname check.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
