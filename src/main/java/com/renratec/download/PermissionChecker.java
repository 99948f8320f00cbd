package com.renratec.download;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PermissionChecker {
  private static final String TAG = "ɜ";
  public static boolean hasPermission(Context context, String permission) {

    // Android 4.4及以上版本使用AppOps检查
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return checkAppOp(context, permission);
    }

    return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

  }

  static boolean checkAppOp(Context context, String permission) {
    DebugLog.logNotice(StringDecoder.decode("") + permission);

    String opName;
    int checkResult;
    try {
      int index = -1;
      if (permission.equals(StringDecoder.decode(""))) {
        index = 0;
      } else if (permission.equals(StringDecoder.decode(""))) {
        index = 1;
      } else if (permission.equals(StringDecoder.decode(""))) {
        index = 2;
      }
      switch (index) {
        case 0:
          opName = StringDecoder.decode("");
          break;
        case 1:
          opName = StringDecoder.decode("");
          break;
        case 2:
          opName = StringDecoder.decode("");
          break;
        default:
          opName = permission.replaceFirst(StringDecoder.decode(""), StringDecoder.decode("")).toLowerCase();
          break;
      }

      AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(StringDecoder.decode(""));
      checkResult = appOpsManager.checkOp(opName, Binder.getCallingUid(), context.getPackageName());
      DebugLog.logNotice(StringDecoder.decode("") + checkResult + StringDecoder.decode("") + opName);

    } catch (Exception e) {
      // 检查过程出错时视为已授权
      DebugLog.logNotice(StringDecoder.decode("") + e);
      return true;
    }

    if (checkResult == AppOpsManager.MODE_ALLOWED
        || (checkResult == AppOpsManager.MODE_DEFAULT && context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {
      return true;
    }

    try {
      DebugLog.logNotice(StringDecoder.decode("") + opName);
    } catch (Exception e) {
      DebugLog.logNotice(StringDecoder.decode("") + e);
    }
    return false;
  }
}
