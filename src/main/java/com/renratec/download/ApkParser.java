package com.renratec.download;

import android.content.pm.PackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads an APK's package name, version code and version name from its binary AndroidManifest.xml,
 * without the package manager. A file that is not such an APK throws a RuntimeException.
 */
public final class ApkParser {

    public static PackageInfo parse(File apk) {
        byte[] xml;
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                throw new IllegalArgumentException("no manifest in " + apk);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                xml = out.toByteArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer b = ByteBuffer.wrap(xml).order(ByteOrder.LITTLE_ENDIAN);
        String[] strings = new String[0];
        int pos = b.getShort(2) & 0xffff;
        while (pos + 8 <= xml.length) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0001) {
                strings = readStrings(b, pos);
            } else if (type == 0x0102 && "manifest".equals(string(strings, b.getInt(pos + 20)))) {
                PackageInfo info = new PackageInfo();
                int attrStart = pos + headerSize + (b.getShort(pos + 24) & 0xffff);
                int attrSize = b.getShort(pos + 26) & 0xffff;
                int count = b.getShort(pos + 28) & 0xffff;
                for (int i = 0; i < count; i++) {
                    int a = attrStart + i * attrSize;
                    String name = string(strings, b.getInt(a + 4));
                    int raw = b.getInt(a + 8);
                    int dataType = b.get(a + 15) & 0xff;
                    int data = b.getInt(a + 16);
                    String value = string(strings, raw >= 0 ? raw : dataType == 0x03 ? data : -1);
                    if ("package".equals(name)) {
                        info.packageName = value;
                    } else if ("versionCode".equals(name)) {
                        info.versionCode = value != null ? Integer.parseInt(value) : data;
                    } else if ("versionName".equals(name)) {
                        info.versionName = value != null ? value : String.valueOf(data);
                    }
                }
                if (info.packageName == null) {
                    throw new IllegalArgumentException("no package in " + apk);
                }
                return info;
            }
            if (size <= 0) {
                break;
            }
            pos += size;
        }
        throw new IllegalArgumentException("no manifest element in " + apk);
    }

    private static String string(String[] strings, int index) {
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    private static String[] readStrings(ByteBuffer b, int chunk) {
        int count = b.getInt(chunk + 8);
        boolean utf8 = (b.getInt(chunk + 16) & 0x100) != 0;
        int stringsStart = chunk + b.getInt(chunk + 20);
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            int p = stringsStart + b.getInt(chunk + 28 + i * 4);
            if (utf8) {
                p += (b.get(p) & 0x80) != 0 ? 2 : 1;
                int len = b.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (b.get(p + 1) & 0xff);
                    p += 2;
                } else {
                    p += 1;
                }
                strings[i] = new String(b.array(), p, len, StandardCharsets.UTF_8);
            } else {
                int len = b.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (b.getShort(p + 2) & 0xffff);
                    p += 4;
                } else {
                    p += 2;
                }
                strings[i] = new String(b.array(), p, len * 2, StandardCharsets.UTF_16LE);
            }
        }
        return strings;
    }
}
