/*
 * Serves SharedPreferences reads and writes through content-provider-style calls. Elements of the
 * split URI path pick the operation type and the key, and a query parameter names the preferences
 * file. Writes and deletes go through PrefsCache and also update the in-memory map held by its
 * cacheRef. getType returns one value as a string, checking PrefsCache's cached values before
 * reading the preferences. query returns every entry as rows of key, type tag and value, and
 * update just repeats insert.
 */
package com.renratec.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public final class PreferenceProvider implements ProviderDelegate {
    private Context context;

    /**
     * Falls back to the application context when setContext was never called or was given null.
     */
    private Context getContext() {
        Context context = this.context;
        return context == null ? AppRuntime.getAppContext() : context;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] parts = uri.getPath().split(StringDecoder.decode(""));
        // When element 2 of the split path matches, the whole preferences file is cleared;
        // otherwise element 3 is the single key to remove. A path that splits into fewer elements
        // throws ArrayIndexOutOfBoundsException.
        if (parts[2].equals(StringDecoder.decode(""))) {
            Context context = getContext();
            String prefsName = uri.getQueryParameter(StringDecoder.decode(""));
            SharedPreferences prefs = PrefsCache.getPreferences(context, prefsName);
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            // apply() writes asynchronously; the copy in PrefsCache's map is cleared next, so
            // readers of that cache stop seeing the removed values.
            editor.apply();
            Map m = PrefsCache.cacheRef != null && PrefsCache.cacheRef.get() != null ? (Map) PrefsCache.cacheRef.get().get(PrefsCache.toCacheKey(prefsName)) : null;
            if (m != null) {
                m.clear();
            }
            // Returns 0, not a count of removed rows; the single-key branch does the same.
            return 0;
        }
        String key = parts[3];
        // The key is removed only if PrefsCache reports it present, so deleting an absent key
        // changes nothing.
        if (PrefsCache.contains(getContext(), uri.getQueryParameter(StringDecoder.decode("")), key)) {
            Context context = getContext();
            String prefsName = uri.getQueryParameter(StringDecoder.decode(""));
            // Any exception from editing or from the cache is swallowed, and the method still
            // returns 0.
            try {
                SharedPreferences prefs = PrefsCache.getPreferences(context, prefsName);
                if (prefs != null) {
                    android.content.SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(key);
                    editor.apply();
                    if (PrefsCache.cacheRef != null && PrefsCache.cacheRef.get() != null) {
                        String cacheKey = PrefsCache.toCacheKey(prefsName);
                        if (!TextUtils.isEmpty(cacheKey)) {
                            Map m = (Map) PrefsCache.cacheRef.get().get(cacheKey);
                            // A missing or empty cached map is left untouched; otherwise the key
                            // is removed and the map is stored back under the same cache key.
                            if (m != null && m.size() != 0) {
                                m.remove(key);
                                if (PrefsCache.cacheRef != null && PrefsCache.cacheRef.get() != null) {
                                    PrefsCache.cacheRef.get().put(cacheKey, m);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    @Override
    public final String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // A null ContentValues writes nothing; the returned Uri is always null.
        if (values == null) {
            return null;
        }
        String key = uri.getPath().split(StringDecoder.decode(""))[3];
        // Only the value under one fixed column is stored; if that column is absent or null,
        // nothing is written.
        Object value = values.get(StringDecoder.decode(""));
        if (value != null) {
            PrefsCache.put(getContext(), uri.getQueryParameter(StringDecoder.decode("")), key, value);
        }
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Rows are returned only when element 2 of the path selects the whole file; any other path
        // returns null.
        if (uri.getPath().split(StringDecoder.decode(""))[2].equals(StringDecoder.decode(""))) {
            Map all = PrefsCache.getPreferences(getContext(), uri.getQueryParameter(StringDecoder.decode(""))).getAll();
            if (all != null) {
                // The three columns match row indexes 0, 1 and 2: key, type tag and value.
                MatrixCursor cursor = new MatrixCursor(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")});
                Iterator iterator = all.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object[] row = new Object[3];
                    row[0] = key;
                    Object value = all.get(key);
                    row[2] = value;
                    // The tag is chosen from the value's runtime class; a value of any other
                    // class, such as a string set, leaves the tag null, but the row is still
                    // added.
                    if (value instanceof Boolean) {
                        row[1] = StringDecoder.decode("");
                    } else if (value instanceof String) {
                        row[1] = StringDecoder.decode("");
                    } else if (value instanceof Integer) {
                        row[1] = StringDecoder.decode("");
                    } else if (value instanceof Long) {
                        row[1] = StringDecoder.decode("");
                    } else if (value instanceof Float) {
                        row[1] = StringDecoder.decode("");
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
        }
        return null;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) {
            return 0;
        }
        // Handled exactly like insert, so the selection arguments are ignored and the result is
        // always 0.
        insert(uri, values);
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        String[] parts = uri.getPath().split(StringDecoder.decode(""));
        String type = parts[2];
        String key = parts[3];
        // For this type the answer is only whether the key exists, returned as the string "true"
        // or "false".
        if (type.equals(StringDecoder.decode(""))) {
            return String.valueOf(PrefsCache.contains(AppRuntime.getAppContext(), uri.getQueryParameter(StringDecoder.decode("")), key));
        }
        StringBuilder builder = new StringBuilder();
        Context context = getContext();
        String prefsName = uri.getQueryParameter(StringDecoder.decode(""));
        String display;
        // A value already cached for this file name and key is returned at once, without reading
        // the preferences file.
        Object value = PrefsCache.getCached(prefsName, key);
        if (value != null) {
            display = String.valueOf(value);
        } else {
            // On a miss, lookups use the cache-key form of the file name rather than the raw query
            // parameter.
            String cacheKey = PrefsCache.toCacheKey(prefsName);
            Object resolved = null;
            // If the key is absent, resolved stays null and the method returns the string "null".
            if (PrefsCache.contains(context, cacheKey, key)) {
                if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    resolved = PrefsCache.getValue(context, cacheKey, key);
                } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    SharedPreferences prefs = PrefsCache.getPreferences(context, cacheKey);
                    // If prefs is null the type's default is used; the values are boxed so every
                    // branch can share resolved.
                    resolved = prefs != null ? prefs.getBoolean(key, false) : false;
                } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    SharedPreferences prefs = PrefsCache.getPreferences(context, cacheKey);
                    resolved = prefs != null ? prefs.getInt(key, 0) : 0;
                } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    SharedPreferences prefs = PrefsCache.getPreferences(context, cacheKey);
                    resolved = prefs != null ? prefs.getLong(key, 0L) : 0L;
                } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    SharedPreferences prefs = PrefsCache.getPreferences(context, cacheKey);
                    resolved = prefs != null ? prefs.getFloat(key, 0.0F) : 0.0F;
                } else if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    resolved = PrefsCache.getValue(context, cacheKey, key);
                }
            }
            // The resolved value, null included, is passed to putCached under the raw file name
            // that getCached reads with.
            PrefsCache.putCached(prefsName, key, resolved);
            display = String.valueOf(resolved);
        }
        // The builder only wraps display, so the result is display unchanged.
        return builder.append(display).toString();
    }
}
