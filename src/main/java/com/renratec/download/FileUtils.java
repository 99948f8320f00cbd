package com.renratec.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public final class FileUtils {
    public static File cacheFile(Context context, boolean z, String s, String s1) {
        String root = cacheRoot(context);
        StringBuilder builder = new StringBuilder();
        builder.append(root);
        if (z) {
            builder.append(StringDecoder.decode(""));
            builder.append(ProcessNameUtil.getProcessName(context));
            builder.append(StringDecoder.decode(""));
            builder.append(s);
        } else {
            builder.append(s);
        }
        File dir = new File(builder.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, s1);
    }

    private static String cacheRoot(Context context) {
        if (context == null) {
            return null;
        }
        boolean available = StringDecoder.decode("").equals(
                Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
        File root = available ? context.getExternalCacheDir() : null;
        if (root == null) {
            root = context.getCacheDir();
        }
        if (root == null) {
            return null;
        }
        return root.getPath();
    }

    public static List<File> sortedFiles(File file) {
        List<File> files = new LinkedList<File>();
        File[] children = file.listFiles();
        if (children != null) {
            files = Arrays.asList(children);
            Collections.sort(files, new ModifiedTimeComparator());
        }
        return files;
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            safeDelete(file);
            return;
        }
        File[] children = file.listFiles();
        if (children != null && children.length > 0) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    safeDelete(child);
                }
            }
        }
        safeDelete(file);
    }

    private static void safeDelete(File file) {
        try {
            file.delete();
        } catch (Throwable ignored) {
        }
    }

    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile() || !file.exists()
                || !file.canRead() || file.length() <= 0) {
            return null;
        }
        InputStream in = null;
        try {
            Long size = Long.valueOf(file.length());
            in = new FileInputStream(file);
            byte[] buffer = new byte[size.intValue()];
            if (in.read(buffer) == size.longValue()) {
                return buffer;
            }
        } catch (Throwable ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    static final class ModifiedTimeComparator implements Comparator {
        private ModifiedTimeComparator() {
        }

        @Override
        public final int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;
            long t1 = file1.lastModified();
            long t2 = file2.lastModified();
            if (t1 < t2) {
                return -1;
            } else if (t1 == t2) {
                return 0;
            }
            return 1;
        }
    }
}
