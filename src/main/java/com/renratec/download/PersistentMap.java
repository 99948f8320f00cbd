package com.renratec.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PersistentMap {

    HashMap<String, String> cache = new HashMap<String, String>();

    Context context;

    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final class Placeholder {}

    public PersistentMap(Context context) {
        this.context = context;
        cache = null;
        System.currentTimeMillis();
        File file = this.context.getFileStreamPath(StringDecoder.decode(""));

        this.lock.writeLock().lock();
        try {
            cache = readCache(file);
            if (cache == null) {
                cache = new HashMap<String, String>();
            }
        } catch (Exception e) {
        } finally {
            this.lock.writeLock().unlock();
        }
        System.currentTimeMillis();
    }

    public PersistentMap() {
        cache = null;
        System.currentTimeMillis();
        if (isExternalStorageMounted()) {
            try {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File dir = new File(sdcardDir.getCanonicalPath() + StringDecoder.decode(""));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir.getCanonicalPath() + File.separator + StringDecoder.decode(""));
                lock.writeLock().lock();
                cache = readCache(file);
                if (cache == null) {
                    cache = new HashMap<String, String>();
                }
            } catch (Exception e) {
            } finally {
                if (lock.writeLock().isHeldByCurrentThread()) {
                    lock.writeLock().unlock();
                }
            }
            System.currentTimeMillis();
        }
        if (cache == null) {
            cache = new HashMap<String, String>();
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> readCache(File file) {
        InputStream fileStream = null;
        ObjectInputStream objectStream = null;
        try {
            fileStream = new FileInputStream(file);
            objectStream = new ObjectInputStream(fileStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name);
                    }
                    return super.resolveClass(desc);
                }
            };
            Object value = objectStream.readObject();
            if (value != null && value instanceof HashMap<?, ?>) {
                return (HashMap<String, String>) value;
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (objectStream != null) {
                    objectStream.close();
                } else if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecoder.decode(""));
    }

    public final class ReadUnlocker {
        public final void unlock() {
            lock.readLock().unlock();
        }
    }
}
