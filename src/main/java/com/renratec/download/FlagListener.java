/*
 * Callback that receives a boolean flag value through onFlagChanged.
 */
package com.renratec.download;

public interface FlagListener {
    void onFlagChanged(boolean flag);
}
