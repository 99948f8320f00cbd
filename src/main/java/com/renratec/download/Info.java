/*
 * Exposes an item's integer status, its name and its path through read-only getters.
 */
package com.renratec.download;

public interface Info {

    int getStatus();
    String getName();
    String getPath();
}
