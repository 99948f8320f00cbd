/*
 * Process-wide wrapper over one private SharedPreferences file, created lazily with double-checked
 * locking on the volatile instance. The file is opened from VivoAdManager's context, so
 * getInstance must not be called before VivoAdManager.init has set that context. Writes use
 * commit, which blocks until the data is on disk.
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VADLog;

public class PreferenceStore {
    private SharedPreferences prefs;

    /**
     * Field initializers run before this body, so lock is already set. prefs is always null at
     * this point, so the file is opened exactly once per instance.
     */
    private PreferenceStore(){
        if (prefs == null){
            synchronized (lock){
                if (prefs==null){
                    prefs = VivoAdManager.getInstance().getCtx().getSharedPreferences(StringDecoder.decode(""),Context.MODE_PRIVATE);
                }
            }
        }

    }

    private static volatile PreferenceStore instance;

    private final String prefsName = StringDecoder.decode("");

    private String logTag = StringDecoder.decode("");

    private volatile Object lock = new Object();

    public static PreferenceStore getInstance(){
        if (instance == null){
            synchronized (PreferenceStore.class){
                if (instance==null){
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public  String getString(String key) {
        // A missing key yields an empty string, which callers treat as absent through isEmpty
        // checks.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value){
        prefs.edit().putString(key, value).commit();
        VADLog.w(logTag, StringDecoder.decode("") + key + StringDecoder.decode(""));
    }

    /**
     * Writes only when the flag is non-empty. It stores an empty string rather than removing the
     * key, which getString then reads the same as a missing value.
     */
    public void clearPendingFlag() {
        final String pendingFlag = prefs.getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(pendingFlag)){
            return;
        }
        prefs.edit().putString(StringDecoder.decode(""), "").commit();
        VADLog.w(logTag, StringDecoder.decode(""));
    }
}
