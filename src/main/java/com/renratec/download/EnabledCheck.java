package com.renratec.download;

/** Says whether a part of the SDK is switched on. */
public interface EnabledCheck {
    boolean isEnabled();
}
