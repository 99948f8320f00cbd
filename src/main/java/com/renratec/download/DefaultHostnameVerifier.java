package com.renratec.download;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;
import okhttp3.internal.Util;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    private DefaultHostnameVerifier() {
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        try {
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> v6 = getSubjectAltNames(certificate, ALT_IPA_NAME);
        List<String> v5 = getSubjectAltNames(certificate, 2);
        ArrayList<String> result = new ArrayList<>(v6.size() + v5.size());
        result.addAll(v6);
        result.addAll(v5);
        return result;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object entry : subjectAltNames) {
                List<?> entryList = (List) entry;
                if (entryList != null && entryList.size() >= 2) {
                    Integer altNameType = (Integer) entryList.get(0);
                    if (altNameType != null && altNameType.intValue() == type) {
                        String altName = (String) entryList.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private static boolean matchDnsName(String host, String pattern) {
        if (host == null || host.length() == 0) {
            return false;
        }
        if (host.startsWith(StringDecoder.decode("SQ==")) || host.endsWith(StringDecoder.decode("SUY="))) {
            return false;
        }
        if (pattern == null || pattern.length() == 0) {
            return false;
        }
        if (pattern.startsWith(StringDecoder.decode("SQ==")) || pattern.endsWith(StringDecoder.decode("SUY="))) {
            return false;
        }
        if (!host.endsWith(StringDecoder.decode("SQ=="))) {
            host = host + '.';
        }
        if (!pattern.endsWith(StringDecoder.decode("SQ=="))) {
            pattern = pattern + '.';
        }
        String pattern2 = pattern.toLowerCase(Locale.US);
        if (!pattern2.contains(StringDecoder.decode("TQ=="))) {
            return host.equals(pattern2);
        }
        if (pattern2.startsWith(StringDecoder.decode("TUY=")) && pattern2.indexOf('*', 1) == -1) {
            if (host.length() < pattern2.length()) {
                return false;
            }
            if (StringDecoder.decode("TUY=").equals(pattern2)) {
                return false;
            }
            String suffix = pattern2.substring(1);
            if (!host.endsWith(suffix)) {
                return false;
            }
            int suffixStartIndexInHost = host.length() - suffix.length();
            return suffixStartIndexInHost <= 0 || host.lastIndexOf(46, suffixStartIndexInHost - 1) == -1;
        }
        return false;
    }

    public static boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(hostname)) {
            return verifyIpAddress(hostname, certificate);
        }
        return verifyDnsName(hostname, certificate);
    }

    private static boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean verifyDnsName(String hostname, X509Certificate certificate) {
        boolean recognized = false;
        String canonicalizedHostname = hostname.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNames(certificate, 2);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            recognized = true;
            if (matchDnsName(canonicalizedHostname, altNames.get(i))) {
                return true;
            }
        }
        if (!recognized) {
            X500Principal principal = certificate.getSubjectX500Principal();
            String cn = new DistinguishedNameParser(principal).findValue(StringDecoder.decode("BAY="));
            if (cn != null) {
                return matchDnsName(canonicalizedHostname, cn);
            }
            return false;
        }
        return false;
    }
}
