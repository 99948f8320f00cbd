/*
 * Checks at runtime that the host app is configured as this code requires, and throws
 * IllegalStateException instead of returning an error. A lazily created singleton exposes
 * runChecks. It runs the permission check, then the activity-declaration check, then the manifest
 * meta-data check. The first two delegate to PermissionChecker, so the first failure stops the
 * ones after it.
 */
package com.vivo.mobilead.util.appcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.VADLog;

public class AppCheckManager {

    private static volatile AppCheckManager instance;

    private AppCheckManager() {}

    public static AppCheckManager getInstance() {
        if (instance == null) {
            synchronized (AppCheckManager.class) {
                if (instance == null) {
                    instance = new AppCheckManager();
                }
            }
        }
        return instance;
    }

    private void verifySdkMetaData(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // getInt returns 0 when the key is absent, so a missing entry and an explicit 0 both
            // take the first branch. Appending "" turns the int into a String for the comparisons
            // below.
            String targetSdk = applicationInfo.metaData.getInt(StringDecoder.decode(""), 0) + "";
            VADLog.i(StringDecoder.decode(""), StringDecoder.decode("") + targetSdk);
            if("0".equals(targetSdk)){
                VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                throw new IllegalStateException(StringDecoder.decode(""));
            }else if(!"3900".equals(targetSdk)){
                VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                throw new IllegalStateException(StringDecoder.decode(""));
            }
        } catch (NullPointerException e) {
            // metaData is null when the application declares no meta-data at all. The resulting
            // NullPointerException is rethrown as the same kind of IllegalStateException as the
            // other failures.
            VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            throw new IllegalStateException(StringDecoder.decode(""));
        } catch (PackageManager.NameNotFoundException e) {
            VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public void runChecks(Context context) {
        checkPermissions(context);
        checkActivity(context);
        verifySdkMetaData(context);
    }

    public void checkPermissions(Context context) {
        PermissionChecker.checkPermissions(context);
    }

    public boolean checkActivity(Context context) {
        return PermissionChecker.isActivityDeclared(context, StringDecoder.decode(""));
    }


}
