package com.renratec.download;

/** A switch of the download side that the host app sets (ServiceLocator.eventListener). */
public interface BooleanSupplier {
    boolean isEnabled();
}
