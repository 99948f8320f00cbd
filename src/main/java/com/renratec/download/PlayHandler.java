package com.renratec.download;

/** Plays an ad's video for its page: the JS bridge hands it the page's mute state. */
public interface PlayHandler {
    void setMuted(boolean muted);
}
