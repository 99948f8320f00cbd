package com.renratec.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** Keeps the request queue's cache entries as files in one folder, one file a key. */
public final class DiskBasedCache implements ResponseCache {
    private final File rootDirectory;

    public DiskBasedCache(File rootDirectory, byte ignored) {
        this.rootDirectory = rootDirectory;
    }

    @Override
    public synchronized void initialize() {
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
    }

    @Override
    public synchronized CacheEntry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            if (!key.equals(in.readUTF())) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.softExpiry = in.readLong();
            entry.expiry = in.readLong();
            entry.maxAge = in.readLong();
            entry.statusCode = in.readInt();
            int headerCount = in.readInt();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            entry.headerList = new ArrayList<KeyValue>(headerCount);
            for (int i = 0; i < headerCount; i++) {
                String name = in.readUTF();
                String value = in.readUTF();
                headers.put(name, value);
                entry.headerList.add(new KeyValue(name, value));
            }
            entry.headers = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    @Override
    public synchronized void put(String key, CacheEntry entry) {
        initialize();
        File file = fileFor(key);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeUTF(key);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.softExpiry);
            out.writeLong(entry.expiry);
            out.writeLong(entry.maxAge);
            out.writeInt(entry.statusCode);
            Map<String, String> headers = entry.headers;
            out.writeInt(headers == null ? 0 : headers.size());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    out.writeUTF(header.getKey());
                    out.writeUTF(header.getValue() == null ? "" : header.getValue());
                }
            }
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            StreamUtils.closeQuietly(out);
            out = null;
            file.delete();
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    @Override
    public synchronized void clear() {
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileFor(String key) {
        return new File(rootDirectory, ResourceCache.getInstance().resolveKey(key));
    }
}
