package com.renratec.download;

/** Says whether a finished download may be installed from where it lies. */
public interface Checker {
    boolean check();
}
