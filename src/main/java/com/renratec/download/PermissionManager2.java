package com.renratec.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.sdk.openadsdk.core.f.c;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 权限管理器
 */
public class PermissionManager2 {

    private static  PermissionManager2 instance;

    // Manifest.permission 中定义的所有权限
    private final Set<String> manifestPermissions = new HashSet<String>(
            1);
    // 弱引用持有回调，回调对象被回收后自动失效
    private final List<WeakReference<CallbackDispatcher>> callbackRefs = new ArrayList<>(
            1);

    private final static Map<String, Integer> permissionCodes = new HashMap<String, Integer>();


    static {
        permissionCodes
                .put(StringDecoder.decode("")
                        ,
                        ResourceHelper.getStringId(AppRuntime.getContext(),StringDecoder.decode("")));
        permissionCodes.put(StringDecoder.decode("")
                , ResourceHelper.getStringId(AppRuntime.getContext(),StringDecoder.decode("")));
        permissionCodes.put(StringDecoder.decode("")
                , ResourceHelper.getStringId(AppRuntime.getContext(),StringDecoder.decode("")));
        permissionCodes.put(StringDecoder.decode("")
                ,
                ResourceHelper.getStringId(AppRuntime.getContext(),StringDecoder.decode("")));
        if (Build.VERSION.SDK_INT >= 16) {
            permissionCodes
                    .put(StringDecoder.decode("")
                            ,
                            ResourceHelper.getStringId(AppRuntime.getContext(),StringDecoder.decode("")));
        }

    }
    private static final String TAG = "\u0534";

    private PermissionManager2() {
        loadManifestPermissions();

    }

    public static PermissionManager2 getInstance() {
        if (instance == null) {
            instance = new PermissionManager2();
        }
        return instance;
    }

    /**
     * 通过反射读取 Manifest.permission 中的所有权限常量
     */
    private void loadManifestPermissions() {
        synchronized (this) {
            Field[] fields = Manifest.permission.class.getFields();
            for (Field f : fields) {
                String pn = null;
                try {
                    pn = (String) f.get("");
                } catch (IllegalAccessException e) {
                    StringDecoder.decode("");
                }
                manifestPermissions.add(pn);
            }
        }
    }
    private void removeCallback(CallbackDispatcher callback) {
        synchronized (this) {
            Iterator<WeakReference<CallbackDispatcher>> iterator = callbackRefs.iterator();
            while (iterator.hasNext()) {
                WeakReference<CallbackDispatcher> cbr = iterator.next();
                if (cbr.get() == callback
                        || null == cbr.get()) {
                    iterator.remove();
                }
            }
            Iterator<CallbackDispatcher> it = this.callbacks.iterator();
            while (it.hasNext()) {
                CallbackDispatcher cb = it.next();
                if (cb == callback) {
                    it.remove();
                }
            }
        }
    }
    private synchronized void addCallback(String[] permissions, CallbackDispatcher callback) {
        if (callback == null)
            return;
        callback.addTags(permissions);
        this.callbacks.add(callback);
        this.callbackRefs.add(new WeakReference<CallbackDispatcher>(callback));
    }
    private void dispatchResults(String[] permissions,
                                 int[] grantResults) {
        try {
            final int permissionCount = permissions.length;
            final int resultCount = grantResults.length;

            final int len = permissionCount < resultCount ? permissionCount
                    : resultCount;
            Iterator<WeakReference<CallbackDispatcher>> refIterator = this.callbackRefs.iterator();
            while (refIterator.hasNext()) {
                WeakReference<CallbackDispatcher> cbr = refIterator.next();
                CallbackDispatcher cb = cbr.get();
                // callback有可能已经被回收
                for (int i = 0; i < len; i++) {
                    if (cb == null) {
                        refIterator.remove();
                        break;
                    } else if (cb.finish(permissions[i],
                            grantResults[i])) {
                        // 返回true表示回调已处理完毕
                        refIterator.remove();
                        break;
                    }
                }
            }
            Iterator<CallbackDispatcher> iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private final List<CallbackDispatcher> callbacks = new ArrayList<CallbackDispatcher>(
            1);

    public final synchronized void requestPermissions(Activity activity,
                                                      final String[] permissions, final CallbackDispatcher callback) {
        try {
            addCallback(permissions, callback);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                final int permissionCount = permissions.length;

                for (int i = 0; i < permissionCount; i++) {
                    String permission = permissions[i];
                    try {
                        if (callback.finish(permission, !manifestPermissions
                                .contains(permission) ? c.ހ
                                : (PermissionUtils.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ? c.ؠ
                                : c.֏))) {
                            // 返回true表示回调已处理完毕
                            break;
                        }

                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // 结果已直接回调，移除回调
                removeCallback(callback);
            }
            else {
                final List<String> toRequest = new ArrayList<String>(permissions.length);
                final int permissionCount = permissions.length;

                for (int i = 0; i < permissionCount; i++) {
                    // 只收集需要申请的权限，其他的直接回调
                    String permission = permissions[i];
                    c result = !manifestPermissions
                            .contains(permission) ? c.ހ
                            : (hasPermission(activity, permission) ? c.֏
                            : null);
                    if (null == result) {
                        toRequest.add(permission);
                    }
                    else {
                        callback.finish(permission, result);
                    }
                }
                // 没有需要申请的权限，结束
                if (toRequest.isEmpty()) {
                    removeCallback(callback);
                    return;
                }
                String[] toRequest2 = toRequest.toArray(new String[toRequest.size()]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(toRequest2, 1);
                        }
            }

        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public final synchronized void onRequestPermissionsResult(Activity activity,

                                                              final String[] permissions, final int[] grantResults) {
        try {
            List<String> arr = new ArrayList<>(3);
            final int permissionCount = permissions.length;

            for (int i = 0; i < permissionCount; i++) {

                String permission = permissions[i];
                if (grantResults[i] == -1) {
                    // 已被拒绝，无需再检查
                }
                else if (RomDetector.checkClassPresent()
                        && !PermissionChecker.checkAppOp(activity, permission)) {
                    grantResults[i] = -1;

                }
            }
            dispatchResults(permissions, grantResults);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已拥有权限；不在 Manifest.permission 中的权限视为已拥有
     */
    public final synchronized boolean hasPermission(Context context,
                                                    String permission) {
        if (context == null)
            return false;
        boolean result = true;
        if (RomDetector.checkClassPresent())
        {
            result = PermissionChecker.checkAppOp(context, permission);
            if (result) {
                result = PermissionUtils.checkPermission(context,
                        permission) == PackageManager.PERMISSION_GRANTED
                        || !this.manifestPermissions.contains(permission);
            }
        }
        else
        {
            result = PermissionUtils.checkPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED
                    || !this.manifestPermissions.contains(permission);
        }
        return result;
    }
}
