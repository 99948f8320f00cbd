package com.renratec.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Native库加载器
 */
public final class NativeLibLoader2 {

    private static List<String> loadedLibraries = new ArrayList<String>();

    // 从 APK 中拷贝 so 到目标文件，成功返回 null，失败返回错误信息
    private static String copyFromApk(Context context, String libName, File file) {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            zipFile = new ZipFile(new File(applicationInfo.sourceDir), 1);
            ZipEntry entry = zipFile.getEntry(StringDecoder.decode("") + Build.CPU_ABI + StringDecoder.decode("") + System.mapLibraryName(libName));
            if (entry == null) {
                int indexOf = Build.CPU_ABI.indexOf('-');
                String entryName = StringDecoder.decode("")
                        + Build.CPU_ABI.substring(0, indexOf <= 0 ? Build.CPU_ABI.length() : indexOf)
                        + StringDecoder.decode("") + System.mapLibraryName(libName);
                entry = zipFile.getEntry(entryName);
                if (entry == null) {
                    return StringDecoder.decode("")
                            + entryName;
                }
            }
            file.createNewFile();
            inputStream = zipFile.getInputStream(entry);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            ReflectUtil.setPermissions(StringDecoder.decode(""), file.getAbsolutePath(), 493, -1, -1);
            return null;
        } catch (Throwable t) {
            return t.getMessage();
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(zipFile);
        }
    }

    public static synchronized boolean load(Context context, String name) {
        if (loadedLibraries.contains(name)) {
            return true;
        }
        try {
            System.loadLibrary(name);
            loadedLibraries.add(name);
        } catch (UnsatisfiedLinkError e) {
            String mapLibraryName = System.mapLibraryName(name);
            File libDir = (context == null || context.getFilesDir() == null) ? null : new File(context.getFilesDir(), StringDecoder.decode(""));
            if (libDir != null && !libDir.exists()) {
                String absolutePath = libDir.getAbsolutePath();
                new File(absolutePath).mkdirs();
            }
            File libFile = libDir == null ? null : new File(libDir, mapLibraryName);
            if (libFile == null) {
                return false;
            }
            if (libFile.exists()) {
                libFile.delete();
            }
            if (copyFromApk(context, name, libFile) != null) {
                return false;
            }
            try {
                System.load(libFile.getAbsolutePath());
                loadedLibraries.add(name);
            } catch (Throwable t) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
