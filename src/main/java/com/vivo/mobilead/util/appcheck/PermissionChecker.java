/*
 * Static checks against the app's own package info that throw IllegalStateException when the
 * manifest lacks something this code needs. checkPermissions walks RequiredPermissions and fails
 * on any permission the manifest does not request. On API 23 and later, a permission that is
 * requested but not granted is only logged. isActivityDeclared resolves an explicit intent for the
 * named class in this package.
 */
package com.vivo.mobilead.util.appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.VADLog;

public class PermissionChecker {

    private static String logTag = StringDecoder.decode("");

    public static void checkPermissions(Context context) {

        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();

        for (final String permission : RequiredPermissions.permissions) {
            if(!hasPermission(permission, context)) {
                VADLog.i(logTag, StringDecoder.decode(""));
                throw new IllegalStateException(StringDecoder.decode("") + permission + StringDecoder.decode(""));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, packageName)) {
                    VADLog.i(logTag, StringDecoder.decode("") + permission);
                }
            }
        }
    }

    public static boolean isActivityDeclared(Context context, String activity) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activity);
        // With flags 0, resolveActivity finds only a class declared in this package's manifest. A
        // null result means no such activity and is fatal, and the method never returns false.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null){
            new StringBuilder().append(activity).append(StringDecoder.decode(""));
            throw new IllegalStateException(StringDecoder.decode("") + activity
                + StringDecoder.decode(""));
        }
        return true;
    }

    public static boolean hasPermission(final String permission, Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none. Any lookup exception
            // is printed and reported as false, which checkPermissions treats as missing.
            if(info.requestedPermissions != null) {
                for (final String p : info.requestedPermissions) {
                    if(p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch(final Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
