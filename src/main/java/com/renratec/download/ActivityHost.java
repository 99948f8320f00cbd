package com.renratec.download;

/**
 * An activity that an ad action may close when it is done.
 */
public interface ActivityHost {
    void finishHost();
}
