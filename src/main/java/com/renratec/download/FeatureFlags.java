package com.renratec.download;

/** The engine's switches: bits of the config flags that the engine was configured with. */
public final class FeatureFlags {
    public static boolean isEnabled(int flag) {
        return (SdkContext.getConfigFlags() & flag) != 0;
    }
}
