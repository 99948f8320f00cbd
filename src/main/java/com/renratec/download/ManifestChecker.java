package com.renratec.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ManifestChecker {
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static SdkBuilder getBuilder() {
        return SdkManager.getBuilder();
    }

    public static SdkBuilder init(Context context, RequestConfig2 config) {
        Preconditions.checkNotNull(context, StringDecoder.decode(""));
        Preconditions.checkNotNull(config, StringDecoder.decode(""));
        if (!initialized.get()) {
            if (config.interceptor != null) {
                ClientProvider.setInterceptor(config.interceptor);
            }
            AppLogBootstrap.verbose = config.verbose;
            AppLogBootstrap.debugConfig = config.parser;
            if (config.gzip) {
                DebugLog.enable();
            }
            SdkBuilder builder = SdkManager.initialize(context, config.persistent);
            if (config.gzip) {
                builder.enableDebug();
            }
            builder.setUrl(config.url).setBody(config.body).setDebug(config.debug).setContentType(config.contentType).setUserAgent(config.userAgent).setRetryCount(config.retryCount).setRetryOnFailure(config.retryOnFailure).setAsync(config.async).setStatusCodes(config.statusCodes).setCacheable(config.cacheable).setListener(config.listener).setCache(config.cache).setHeaders(config.headers).setParser(config.parser);
            try {
                Context appContext = AppRuntime.getAppContext();
                if (appContext != null && DebugLog.isEnabled()) {
                    String processName = ProcessUtils.getProcessName(appContext);
                    StringDecoder.decode("");
                    DebugLog.logNotice(StringDecoder.decode("") + processName);
                    StringDecoder.decode("");
                    DebugLog.logNotice(StringDecoder.decode(""));
                    String packageName = appContext.getPackageName();
                    int targetSdkVersion = appContext.getApplicationInfo().targetSdkVersion;
                    PackageManager packageManager = appContext.getPackageManager();
                    boolean declaredProviderFound = false;
                    boolean uriGrantProviderFound = false;
                    for (ProviderInfo providerInfo : packageManager.queryContentProviders(appContext.getApplicationInfo().processName, appContext.getApplicationInfo().uid, 131072)) {
                        if (StringDecoder.decode("").equals(providerInfo.name)) {
                            String expectedAuthority = packageName + StringDecoder.decode("");
                            String message;
                            if (!TextUtils.isEmpty(expectedAuthority) && expectedAuthority.equals(providerInfo.authority)) {
                                StringDecoder.decode("");
                                message = "JgZVFB0cFyZLVg4OVBUGWwsGRtzfxWUyPwAfH0NoFQdHDxYQAYKvtYDVn4Df1pbTkg==";
                            } else {
                                StringDecoder.decode("");
                                message = "JgZVFB0cFyZLVg4OVBUGWwsGRtzfxWUyPwAfH0NoFQdHDxYQAYKvtYDVn4PO95bTktfb8lAIFgccAk4CBh1FDh0HGh9DXRSHjeqa2sSOpbqP6LKA/NCW7o/e8e/Xx9E=";
                            }
                            DebugLog.logNotice(StringDecoder.decode(message));
                            declaredProviderFound = true;
                            continue;
                        }
                        if (providerInfo.authority.equals(packageName + StringDecoder.decode(""))) {
                            if (Build.VERSION.SDK_INT < 24 || targetSdkVersion < 24) {
                                StringDecoder.decode("");
                                StringBuilder versionMessage = new StringBuilder();
                                versionMessage.append(StringDecoder.decode(""));
                                versionMessage.append(targetSdkVersion);
                                versionMessage.append(StringDecoder.decode(""));
                                versionMessage.append(Build.VERSION.SDK_INT);
                                versionMessage.append(StringDecoder.decode(""));
                                versionMessage.append("24");
                                DebugLog.logNotice(versionMessage.toString());
                            } else {
                                if (providerInfo.exported) {
                                    StringDecoder.decode("");
                                    DebugLog.logNotice(StringDecoder.decode(""));
                                }
                                if (!providerInfo.grantUriPermissions) {
                                    StringDecoder.decode("");
                                    DebugLog.logNotice(StringDecoder.decode(""));
                                }
                                try {
                                    ProviderInfo providerWithMeta = packageManager.getProviderInfo(new ComponentName(packageName, providerInfo.name), PackageManager.GET_META_DATA);
                                    int xmlResId = Integer.parseInt(String.valueOf(providerWithMeta.metaData.get(StringDecoder.decode(""))));
                                    List<ProcessUtils.XmlEntry> entries = ProcessUtils.readEntries(appContext, xmlResId);
                                    if (entries != null && !entries.isEmpty()) {
                                        List<ProcessUtils.XmlEntry> requiredEntries = new ArrayList<>();
                                        requiredEntries.add(new ProcessUtils.XmlEntry(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                                        requiredEntries.add(new ProcessUtils.XmlEntry(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                                        requiredEntries.add(new ProcessUtils.XmlEntry(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                                        requiredEntries.add(new ProcessUtils.XmlEntry(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                                        List<ProcessUtils.XmlEntry> requiredRootEntries = new ArrayList<>();
                                        requiredRootEntries.add(new ProcessUtils.XmlEntry(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                                        for (ProcessUtils.XmlEntry entry : entries) {
                                            if (entry != null) {
                                                requiredEntries.remove(entry);
                                                requiredRootEntries.remove(entry);
                                            }
                                        }
                                        if (!requiredEntries.isEmpty() || !requiredRootEntries.isEmpty()) {
                                            for (ProcessUtils.XmlEntry missingEntry : requiredEntries) {
                                                StringDecoder.decode("");
                                                StringBuilder entryMessage = new StringBuilder();
                                                entryMessage.append(StringDecoder.decode(""));
                                                entryMessage.append(missingEntry.toString());
                                                DebugLog.logNotice(entryMessage.toString());
                                            }
                                            for (ProcessUtils.XmlEntry missingRootEntry : requiredRootEntries) {
                                                StringDecoder.decode("");
                                                StringBuilder rootEntryMessage = new StringBuilder();
                                                rootEntryMessage.append(StringDecoder.decode(""));
                                                rootEntryMessage.append(missingRootEntry.toString());
                                                DebugLog.logNotice(rootEntryMessage.toString());
                                            }
                                        } else {
                                            StringDecoder.decode("");
                                            DebugLog.logNotice(StringDecoder.decode(""));
                                        }
                                    } else {
                                        StringDecoder.decode("");
                                        DebugLog.logNotice(StringDecoder.decode(""));
                                    }
                                } catch (Throwable e) {
                                    StringDecoder.decode("");
                                    DebugLog.logError(StringDecoder.decode(""), e);
                                }
                            }
                            uriGrantProviderFound = true;
                        }
                    }
                    try {
                        String[] requestedPermissions = packageManager.getPackageInfo(packageName, 4096).requestedPermissions;
                        if (requestedPermissions == null || requestedPermissions.length <= 0) {
                            StringDecoder.decode("");
                            DebugLog.logNotice(StringDecoder.decode(""));
                        } else {
                            List<String> requiredPermissions = new ArrayList<>();
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            requiredPermissions.add(StringDecoder.decode(""));
                            for (String requested : requestedPermissions) {
                                if (requested != null) {
                                    requiredPermissions.remove(requested);
                                }
                            }
                            if (requiredPermissions.isEmpty()) {
                                StringDecoder.decode("");
                                DebugLog.logNotice(StringDecoder.decode(""));
                            } else {
                                Iterator<String> it = requiredPermissions.iterator();
                                while (it.hasNext()) {
                                    String missingPermission = it.next();
                                    StringDecoder.decode("");
                                    StringBuilder permissionMessage = new StringBuilder();
                                    permissionMessage.append(StringDecoder.decode(""));
                                    permissionMessage.append(missingPermission);
                                    permissionMessage.append(StringDecoder.decode(""));
                                    DebugLog.logNotice(permissionMessage.toString());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode(""), e);
                    }
                    try {
                        String sdkMessage;
                        if (Build.VERSION.SDK_INT < 23 || targetSdkVersion < 23) {
                            StringDecoder.decode("");
                            StringBuilder versionMessage = new StringBuilder();
                            versionMessage.append(StringDecoder.decode(""));
                            versionMessage.append(targetSdkVersion);
                            versionMessage.append(StringDecoder.decode(""));
                            versionMessage.append(Build.VERSION.SDK_INT);
                            versionMessage.append(StringDecoder.decode(""));
                            versionMessage.append("23");
                            sdkMessage = versionMessage.toString();
                        } else {
                            String permissionMessage;
                            boolean hasPermission = PermissionManager2.getInstance().hasPermission(appContext, StringDecoder.decode(""));
                            boolean hasPermission2 = PermissionManager2.getInstance().hasPermission(appContext, StringDecoder.decode(""));
                            boolean hasPermission3 = PermissionManager2.getInstance().hasPermission(appContext, StringDecoder.decode(""));
                            boolean hasPermission4 = PermissionManager2.getInstance().hasPermission(appContext, StringDecoder.decode(""));
                            if (!hasPermission) {
                                StringDecoder.decode("");
                                permissionMessage = StringDecoder.decode("");
                            } else {
                                StringDecoder.decode("");
                                permissionMessage = StringDecoder.decode("");
                            }
                            DebugLog.logNotice(permissionMessage);
                            if (!hasPermission2) {
                                StringDecoder.decode("");
                                permissionMessage = StringDecoder.decode("");
                            } else {
                                StringDecoder.decode("");
                                permissionMessage = StringDecoder.decode("");
                            }
                            DebugLog.logNotice(permissionMessage);
                            if (!hasPermission3) {
                                StringDecoder.decode("");
                                permissionMessage = StringDecoder.decode("");
                            } else {
                                StringDecoder.decode("");
                                permissionMessage = StringDecoder.decode("");
                            }
                            DebugLog.logNotice(permissionMessage);
                            if (!hasPermission4) {
                                StringDecoder.decode("");
                                sdkMessage = StringDecoder.decode("");
                            } else {
                                StringDecoder.decode("");
                                sdkMessage = StringDecoder.decode("");
                            }
                        }
                        DebugLog.logNotice(sdkMessage);
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode(""), e);
                    }
                    if (!declaredProviderFound) {
                        StringDecoder.decode("");
                        DebugLog.logNotice(StringDecoder.decode(""));
                    }
                    if (!uriGrantProviderFound) {
                        StringDecoder.decode("");
                        DebugLog.logNotice(StringDecoder.decode(""));
                    }
                    StringDecoder.decode("");
                    DebugLog.logNotice(StringDecoder.decode(""));
                }
            } catch (Throwable ignored) {
                // Manifest checks are diagnostic only; failures must not block initialization.
            }
            initialized.set(true);
        }
        return SdkManager.getBuilder();
    }
}
