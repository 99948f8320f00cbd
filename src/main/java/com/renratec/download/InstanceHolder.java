/*
 * Holds a single InstanceHolder, which is created when the nested Holder class is first loaded.
 * The JVM loads that class once and thread-safely.
 */
package com.renratec.download;

public final class InstanceHolder {

    public static final class Holder {
        private static final InstanceHolder INSTANCE = new InstanceHolder();

        public static InstanceHolder getInstance() {
            return INSTANCE;
        }
    }
}
