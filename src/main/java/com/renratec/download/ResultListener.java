/*
 * Callback receiving either a key with a list of keys and a cached flag, or an error message.
 */
package com.renratec.download;

import java.util.List;

public interface ResultListener {
    void onResult(String key, List<String> keys, boolean cached);

    void onError(String error);
}
