/*
 * Builds a PackageData from the app's own installed APK. It instantiates a class named by a
 * decoded string through reflection, invokes a parse method on it, and reads fields of the parsed
 * object. Activities and receivers become ActivityEntry objects carrying name, theme and intent
 * filters. Services and providers become named ComponentEntry objects, and the meta-data Bundle is
 * stored as it is. Any missing class, method or field, or a failure inside the parse, is logged
 * and makes readPackage return null.
 */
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
    /**
     * getField finds public fields, including inherited ones, on the object's runtime class.
     */
    private static Field getPublicField(Object target, String fieldName) throws NoSuchFieldException {
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the app's own ApplicationInfo cannot be found or when any reflective step
     * throws.
     */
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
            boolean preLollipop = Build.VERSION.SDK_INT < 21;
            // Before API 21 the parser is built with the APK path; from API 21 on, the no-argument
            // constructor is used.
            Object parser = createInstance(StringDecoder.decode(""), preLollipop ? new Class[]{String.class} : null, preLollipop ? new Object[]{applicationInfo.sourceDir} : null);
            // The method name and parameter list also differ by version. Before API 21 the call
            // takes the file, the path, default display metrics and flags; from API 21 on it takes
            // only the file and flags. Flags are 0 in both cases.
            Method parseMethod = findMethod(parser, preLollipop ? StringDecoder.decode("") : StringDecoder.decode(""), preLollipop ? new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE} : new Class[]{File.class, Integer.TYPE});
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object parsedPackage = parseMethod.invoke(parser, preLollipop ? new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0} : new Object[]{new File(applicationInfo.sourceDir), 0});
            // Two fields are read as component lists of the same shape: the first fills activities
            // and the second, flagged TRUE, fills receivers.
            addActivities(packageData, findDeclaredField(parsedPackage, StringDecoder.decode("")).get(parsedPackage), Boolean.FALSE);
            addActivities(packageData, findDeclaredField(parsedPackage, StringDecoder.decode("")).get(parsedPackage), Boolean.TRUE);
            addServices(packageData, findDeclaredField(parsedPackage, StringDecoder.decode("")).get(parsedPackage));
            // This field is read as a list of strings, and each string becomes a provider entry by
            // name alone.
            addNames(packageData, (ArrayList) findDeclaredField(parsedPackage, StringDecoder.decode("")).get(parsedPackage));
            addBundle(packageData, (Bundle) findDeclaredField(parsedPackage, StringDecoder.decode("")).get(parsedPackage));
            return packageData;
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return null;
        }
    }

    private static Object createInstance(String className, Class[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null parameter-type array selects the no-argument constructor, and null args pass an
        // empty argument array.
        Constructor<?> declaredConstructor = Class.forName(className).getDeclaredConstructor(parameterTypes == null ? new Class[0] : parameterTypes);
        if (args == null) {
            return declaredConstructor.newInstance(new Object[0]);
        }
        return declaredConstructor.newInstance(args);
    }

    private static Field findDeclaredField(Object target, String fieldName) throws NoSuchFieldException {
        // Only fields declared on the runtime class itself are found, whatever their visibility. A
        // missing field throws NoSuchFieldException, which readPackage turns into a null result.
        Field declaredField = target.getClass().getDeclaredField(fieldName);
        if (declaredField == null) {
            declaredField = target.getClass().getField(fieldName);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    private static Method findMethod(Object target, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        // Only methods declared on the runtime class itself are found, not inherited ones.
        Method declaredMethod = target.getClass().getDeclaredMethod(methodName, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addBundle(PackageData packageData, Bundle bundle) {
        // A null Bundle leaves PackageData's meta-data as it was.
        if (bundle == null) {
            return;
        }
        packageData.setMetaData(bundle);
    }

    private static void addServices(PackageData packageData, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList serviceList = (ArrayList) services;
        if (serviceList == null) {
            return;
        }
        Iterator it = serviceList.iterator();
        while (it.hasNext()) {
            Object service = it.next();
            // Only the name is kept from the ServiceInfo read from each element.
            packageData.addService(new ComponentEntry(((ServiceInfo) findDeclaredField(service, StringDecoder.decode("")).get(service)).name));
        }
    }

    private static void addActivities(PackageData packageData, Object activities, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activityList = (ArrayList) activities;
        if (activityList == null) {
            return;
        }
        Iterator it = activityList.iterator();
        while (it.hasNext()) {
            Object activity = it.next();
            // Name and theme come from the element's ActivityInfo. The intent filters come from a
            // public field looked up with getField, which also finds inherited fields.
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(activity, StringDecoder.decode("")).get(activity);
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);
            ArrayList<IntentFilter> intentFilters = (ArrayList) getPublicField(activity, StringDecoder.decode("")).get(activity);
            if (intentFilters != null) {
                for (IntentFilter intentFilter : intentFilters) {
                    activityEntry.addFilter(intentFilter);
                }
            }
            // The flag only chooses which collection receives the entry; both lists are read the
            // same way.
            if (isReceiver.booleanValue()) {
                packageData.addReceiver(activityEntry);
            } else {
                packageData.addActivity(activityEntry);
            }
        }
    }

    private static void addNames(PackageData packageData, ArrayList providerNames) {
        if (providerNames == null) {
            return;
        }
        Iterator it = providerNames.iterator();
        while (it.hasNext()) {
            packageData.addProvider(new ComponentEntry((String) it.next()));
        }
    }
}
