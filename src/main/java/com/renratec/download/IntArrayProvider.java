/*
 * Base DataProvider whose int-array accessor yields null unless a subclass overrides it.
 */
package com.renratec.download;

public abstract class IntArrayProvider implements DataProvider {

    public int[] getIntArray() {
        return null;
    }
}
