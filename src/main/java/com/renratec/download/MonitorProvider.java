package com.renratec.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class MonitorProvider implements ProviderDelegate {
    private Context context;

    public static boolean isEnabledFor(String key) {
        boolean enabled = false;
        if (AppRuntime.getContext() != null) {
            try {
                ContentResolver contentResolver = getResolver();
                if (contentResolver != null) {
                    String type = contentResolver.getType(Uri.parse(MonitorProvider.buildBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key));
                    if (StringDecoder.decode("").equals(type)) {
                        return true;
                    }
                    return enabled;
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public static boolean isServiceEnabled() {
        boolean enabled = false;
        if (AppRuntime.getContext() != null) {
            try {
                ContentResolver contentResolver = getResolver();
                if (contentResolver != null) {
                    String type = contentResolver.getType(Uri.parse(MonitorProvider.buildBaseUri() + StringDecoder.decode("")));
                    if (StringDecoder.decode("").equals(type)) {
                        return true;
                    }
                    return enabled;
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public static String getStatus() {
        if (AppRuntime.getContext() == null) {
            return null;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                return contentResolver.getType(Uri.parse(MonitorProvider.buildBaseUri() + StringDecoder.decode("")));
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static ContentResolver getResolver() {
        try {
            if (AppRuntime.getContext() != null) {
                return AppRuntime.getContext().getContentResolver();
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static String buildBaseUri() {
        return AppConstants.packageUrl + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    @Override
    public final String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getType(Uri uri) {
        StringDecoder.decode("");
        DebugLog.logInfo(StringDecoder.decode("") + uri);
        String segment = uri.getPath().split(StringDecoder.decode(""))[2];
        if (StringDecoder.decode("").equals(segment)) {
            if (RequestThrottle.getInstance().recordAndCheck(uri.getQueryParameter(StringDecoder.decode("")))) {
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(segment)) {
            if (RequestThrottle.getInstance().isBlocked()) {
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(segment)) {
            return RequestThrottle.getInstance().getMostFrequentKey();
        } else {
            return null;
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }
}
