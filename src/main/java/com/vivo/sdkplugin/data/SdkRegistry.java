/*
 * A process-wide singleton that maps ids to SdkEntry objects and package names to the primary
 * entry's id. init stores the application context once and must run before register, which reads
 * the current package name from that context and ignores registrations for any other package.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.LogUtils;

import java.util.HashMap;

/**
 * sdk的注册表
 */
public class SdkRegistry {
    private static SdkRegistry instance;

    private HashMap packageToId = new HashMap();
    private HashMap idToModel = new HashMap();
    private Context context;

    private String appKey;

    private SdkRegistry() {

    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SdkRegistry getInstance() {
        if (instance == null) {
            instance = new SdkRegistry();
        }
        return instance;
    }

    public SdkEntry getByPackage(String name) {
        // An empty name or an empty package table returns null, as does a package whose id has no
        // stored model.
        if (!TextUtils.isEmpty(name) && packageToId.size() > 0) {
            String id = (String) packageToId.get(name);

            if (TextUtils.isEmpty(id)) {
                return null;
            } else {
                return (SdkEntry) idToModel.get(id);
            }
        }

        return null;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String newKey) {
        appKey = newKey;
    }

    public SdkEntry getById(String id) {
        return (SdkEntry) idToModel.get(id);
    }

    public void init(Context c) {
        // Only the first context is kept, and later calls do nothing.
        if (context != null) {
            return;
        }
        context = c.getApplicationContext();
    }

    public void register(String name, SdkEntry primary, SdkEntry sub) {
        LogUtils.d(StringDecoder.decode("MgZYCRw0EAhFTQkcfAccFBQOWA=="), StringDecoder.decode("FAxaRgAQEA5DTgJIQwMfGgcOClQID1gIncn/CEZRNwNWRk9V") + name + StringDecoder.decode("S0hSEwAHFgVeGFpI") + context.getPackageName());

        // 只登记当前应用自身的包
        if (!context.getPackageName().equals(name)) {
            return;
        }

        synchronized (idToModel) {
            // The primary entry and the optional sub entry are each keyed by their own id, so a
            // repeated id replaces the earlier entry.
            idToModel.put(primary.getId(), primary);
            if (sub != null) {
                idToModel.put(sub.getId(), sub);
            }
        }

        packageToId.put(name, primary.getId());
    }

    public void unbindPackage(String packageName, int pid) {
        // Drops only the package mapping; pid is not read, and the entries stay reachable through
        // getById.
        packageToId.remove(packageName);
    }
}
