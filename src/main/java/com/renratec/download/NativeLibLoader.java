package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NativeLibLoader {
    private static final String LIB_DIR_NAME;
    private static final String LIBRARY_FILE_NAME;

    static {
        LIBRARY_FILE_NAME = System
                .mapLibraryName(StringDecoder.decode(""));
        LIB_DIR_NAME = StringDecoder.decode("");
    }

    private NativeLibLoader() {
    }

    private static ZipEntry findAbiEntry(ZipFile zipFile) {
        String[] abis = Build.VERSION.SDK_INT >= 21
                ? Build.SUPPORTED_ABIS
                : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        for (String abi : abis) {
            ZipEntry entry = zipFile.getEntry(StringDecoder.decode("")
                    + abi + StringDecoder.decode("") + LIBRARY_FILE_NAME);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    private static ZipFile openZip(File file) {
        ZipFile zipFile = null;
        for (int attempt = 0; attempt < 5; attempt++) {
            try {
                zipFile = new ZipFile(file, ZipFile.OPEN_READ);
                break;
            } catch (IOException ignored) {
            }
        }
        if (zipFile == null) {
            throw new IllegalStateException(StringDecoder.decode("") + file.getAbsolutePath());
        }
        return zipFile;
    }

    @SuppressLint({"UnsafeDynamicallyLoadedCode"})
    static void load(Context context) {
        synchronized (NativeLibLoader.class) {
            System.load(extractLibrary(context).getAbsolutePath());
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void deleteMatching(File dir, FilenameFilter filter) {
        File parent = dir.getParentFile();
        File[] matches = parent.listFiles(filter);
        if (matches != null) {
            for (File match : matches) {
                match.delete();
            }
        }
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    private static File extractLibrary(Context context) {
        String fileName = LIBRARY_FILE_NAME + StringDecoder.decode("");
        File preferredFile = new File(context.getDir(LIB_DIR_NAME, 0), fileName);
        if (preferredFile.isFile()) {
            return preferredFile;
        }
        File fallbackFile = new File(context.getCacheDir(), fileName);
        if (fallbackFile.isFile()) {
            return fallbackFile;
        }
        String patchedName = System.mapLibraryName(
                StringDecoder.decode(""));
        FilenameFilter libFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(LIBRARY_FILE_NAME) || name.startsWith(patchedName);
            }
        };
        deleteMatching(preferredFile, libFilter);
        deleteMatching(fallbackFile, libFilter);
        ApplicationInfo info = context.getApplicationInfo();
        File apkFile = new File(info.sourceDir);
        ZipFile zipFile = null;
        try {
            zipFile = openZip(apkFile);
            for (int i = 0; i < 5; i++) {
                ZipEntry entry = findAbiEntry(zipFile);
                if (entry == null) {
                    throw new IllegalStateException(StringDecoder.decode("") + LIBRARY_FILE_NAME + StringDecoder.decode(""));
                }
                InputStream inputStream = null;
                FileOutputStream output = null;
                try {
                    inputStream = zipFile.getInputStream(entry);
                    output = new FileOutputStream(preferredFile);
                    copy(inputStream, output);
                } catch (IOException ignored) {
                    preferredFile.delete();
                    // After the third failed attempt, write to the cache directory instead.
                    if (i >= 2) {
                        preferredFile = fallbackFile;
                    }
                    continue;
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(output);
                }
                preferredFile.setReadable(true, false);
                preferredFile.setExecutable(true, false);
                preferredFile.setWritable(true);
                return preferredFile;
            }
            throw new IllegalStateException("Unable to extract " + LIBRARY_FILE_NAME);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
