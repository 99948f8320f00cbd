/*
 * Lazily created process-wide singleton holding the adLoader obtained from
 * AppRuntime.getCacheFactory when the instance is first built.
 */
package com.renratec.download;

public class SdkComponents {

    private static volatile SdkComponents instance;

    public final AdLoader2<EventRecord4> adLoader =
            AppRuntime.getCacheFactory();

    private SdkComponents() {
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the inner
     * check stops two racing threads from each constructing an instance.
     */
    public static SdkComponents getInstance() {
        if (instance == null) {
            synchronized (SdkComponents.class) {
                if (instance == null) {
                    instance = new SdkComponents();
                }
            }
        }
        return instance;
    }
}
