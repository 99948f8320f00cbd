package com.renratec.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The SDK's content provider (manifest): the shared preferences of the SDK's processes
 * (PreferenceProvider) and the monitor's request counts (MonitorProvider); each call goes to the
 * delegate named by the first part of its path.
 */
public final class SdkContentProvider extends ContentProvider {
    private final ProviderDelegate[] delegates = {new PreferenceProvider(), new MonitorProvider()};

    @Override
    public boolean onCreate() {
        for (ProviderDelegate delegate : delegates) {
            delegate.setContext(getContext());
        }
        return true;
    }

    private ProviderDelegate delegateFor(Uri uri) {
        String[] parts = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
        String name = parts.length > 1 ? parts[1] : "";
        for (ProviderDelegate delegate : delegates) {
            if (name.equals(delegate.getName())) {
                return delegate;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ProviderDelegate delegate = delegateFor(uri);
        return delegate == null ? null : delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        ProviderDelegate delegate = delegateFor(uri);
        return delegate == null ? null : delegate.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ProviderDelegate delegate = delegateFor(uri);
        return delegate == null ? null : delegate.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ProviderDelegate delegate = delegateFor(uri);
        return delegate == null ? 0 : delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ProviderDelegate delegate = delegateFor(uri);
        return delegate == null ? 0 : delegate.update(uri, values, selection, selectionArgs);
    }
}
