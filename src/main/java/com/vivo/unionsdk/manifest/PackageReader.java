package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.renratec.download.LogUtils;
import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.PackageData;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageReader {
    private static Field getPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    public static PackageData readPackage(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            PackageData packageData = new PackageData();
            // Older platforms need the APK path in the parser constructor and a different parse signature
            boolean z = Build.VERSION.SDK_INT < 21;
            Object createInstance = createInstance(StringDecoder.decode(""), z ? new Class[]{String.class} : null, z ? new Object[]{applicationInfo.sourceDir} : null);
            Method findMethod = findMethod(createInstance, z ? StringDecoder.decode("") : StringDecoder.decode(""), z ? new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE} : new Class[]{File.class, Integer.TYPE});
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object invoke = findMethod.invoke(createInstance, z ? new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0} : new Object[]{new File(applicationInfo.sourceDir), 0});
            addActivities(packageData, findDeclaredField(invoke, StringDecoder.decode("")).get(invoke), Boolean.FALSE);
            addActivities(packageData, findDeclaredField(invoke, StringDecoder.decode("")).get(invoke), Boolean.TRUE);
            addServices(packageData, findDeclaredField(invoke, StringDecoder.decode("")).get(invoke));
            addNames(packageData, (ArrayList) findDeclaredField(invoke, StringDecoder.decode("")).get(invoke));
            addBundle(packageData, (Bundle) findDeclaredField(invoke, StringDecoder.decode("")).get(invoke));
            return packageData;
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return null;
        }
    }

    private static Object createInstance(String str, Class[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor<?> declaredConstructor = Class.forName(str).getDeclaredConstructor(clsArr == null ? new Class[0] : clsArr);
        if (objArr == null) {
            return declaredConstructor.newInstance(new Object[0]);
        }
        return declaredConstructor.newInstance(objArr);
    }

    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    private static Method findMethod(Object obj, String str, Class... clsArr) throws NoSuchMethodException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addBundle(PackageData packageData, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        packageData.setMetaData(bundle);
    }

    private static void addServices(PackageData packageData, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            packageData.addService(new ComponentEntry(((ServiceInfo) findDeclaredField(next, StringDecoder.decode("")).get(next)).name));
        }
    }

    private static void addActivities(PackageData packageData, Object obj, Boolean bool) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringDecoder.decode("")).get(next);
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);
            ArrayList<IntentFilter> arrayList2 = (ArrayList) getPublicField(next, StringDecoder.decode("")).get(next);
            if (arrayList2 != null) {
                for (IntentFilter intentFilter : arrayList2) {
                    activityEntry.addFilter(intentFilter);
                }
            }
            if (bool.booleanValue()) {
                packageData.addReceiver(activityEntry);
            } else {
                packageData.addActivity(activityEntry);
            }
        }
    }

    private static void addNames(PackageData packageData, ArrayList arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            packageData.addProvider(new ComponentEntry((String) it.next()));
        }
    }
}
