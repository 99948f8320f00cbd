/*
 * Queries a content provider for one string value, picking the URI by query type. For key and
 * package types, the key is appended to that URI. Only the first row's value in a fixed column is
 * returned. A null result means no cursor, no rows, or a null cell.
 */
package com.vivo.mobilead.util.settings;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renratec.download.StringDecoder;

public class ProviderReader {

    private Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String queryValue(int queryType, String queryKey) {
        String value = null;
        Uri uri = null;

        switch (queryType) {
            case SettingsCache.TYPE_MAIN:
                uri = Uri.parse(StringDecoder.decode(""));
                break;
            case SettingsCache.TYPE_KEY:
                uri = Uri.parse(StringDecoder.decode("") + queryKey);
                break;
            case SettingsCache.TYPE_PACKAGE:
                uri = Uri.parse(StringDecoder.decode("") + queryKey);
                break;
            case SettingsCache.TYPE_EXTRA:
                uri = Uri.parse(StringDecoder.decode(""));
                break;
            default:
                break;
        }

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            // 只取第一笔
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            }
            // The cursor is closed right after the first row is read. Close failures are ignored
            // because the value is already held.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        return value;
    }
}
