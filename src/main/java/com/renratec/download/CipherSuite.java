package com.renratec.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A TLS cipher suite by its Java name. ConnectionSpec names fifteen of them only by number: they are the
 * suites that okhttp's own modern TLS spec offers, in its order.
 */
public final class CipherSuite {
    /** Orders suite names with the TLS_ / SSL_ prefix left out, so that the two prefixes name one suite. */
    static final Comparator<String> ORDER_BY_NAME = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            for (int i = 4, limit = Math.min(a.length(), b.length()); i < limit; i++) {
                char charA = a.charAt(i);
                char charB = b.charAt(i);
                if (charA != charB) {
                    return charA < charB ? -1 : 1;
                }
            }
            return Integer.compare(a.length(), b.length());
        }
    };
    private static final List<okhttp3.CipherSuite> MODERN = okhttp3.ConnectionSpec.MODERN_TLS.cipherSuites();
    static final CipherSuite CIPHER_01 = at(0);
    static final CipherSuite CIPHER_02 = at(1);
    static final CipherSuite CIPHER_03 = at(2);
    static final CipherSuite CIPHER_04 = at(3);
    static final CipherSuite CIPHER_05 = at(4);
    static final CipherSuite CIPHER_06 = at(5);
    static final CipherSuite CIPHER_07 = at(6);
    static final CipherSuite CIPHER_08 = at(7);
    static final CipherSuite CIPHER_09 = at(8);
    static final CipherSuite CIPHER_10 = at(9);
    static final CipherSuite CIPHER_11 = at(10);
    static final CipherSuite CIPHER_12 = at(11);
    static final CipherSuite CIPHER_13 = at(12);
    static final CipherSuite CIPHER_14 = at(13);
    static final CipherSuite CIPHER_15 = at(14);

    final String javaName;

    private CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    private static CipherSuite at(int index) {
        return new CipherSuite(MODERN.get(index).javaName());
    }

    static List<CipherSuite> forJavaNames(String... javaNames) {
        List<CipherSuite> result = new ArrayList<CipherSuite>(javaNames.length);
        for (String javaName : javaNames) {
            result.add(new CipherSuite(javaName));
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public String toString() {
        return javaName;
    }
}
