package com.renratec.download;

/**
 * The app's listener of the SDK's events, when it hands one in; asked whether it wants them.
 */
public interface AdSettings3 {
    boolean isEnabled();
}
