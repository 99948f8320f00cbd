/*
 * Holds download settings with defaults of a 512 buffer size, one retry, enabled, not cancelled
 * and quiet.
 */
package com.renratec.download;

import java.util.logging.Logger;

public final class Options2 {
    private static Logger logger;
    private boolean enabled = true;
    public String name = StringDecoder.decode("");
    public int bufferSize = 512;
    public int retries = 1;
    private boolean cancelled = false;
    public boolean verbose = false;

}
