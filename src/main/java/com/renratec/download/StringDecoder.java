/*
 * Turns encoded literals used across the package into plain strings by passing them to XorCipher
 * with a fixed key.
 */
package com.renratec.download;

public final class StringDecoder {
    public static String decode(String encoded) {
        return XorCipher.decrypt(encoded, "gh1frusk*8");
    }
}
