/*
 * Bound to one query type and key by SettingsCache.registerObserver. Each change notification
 * reruns a blocking fetchValue for that pair.
 */
package com.vivo.mobilead.util.settings;

import android.database.ContentObserver;

import com.renratec.download.StringDecoder;

/**
 * Re-fetches the cached value when the observed content changes.
 */
public class SettingsObserver extends ContentObserver {

    private SettingsCache cache;
    private int type;
    private String key;

    public SettingsObserver(SettingsCache client, int type, String key) {
        // A null Handler makes onChange run on the thread that delivers the notification, which
        // fetchValue can then block for up to 2000 ms.
        super(null);
        this.cache = client;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (cache != null) {
            cache.fetchValue(type, key);
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

}
