package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.util.TTEncryptUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BatchEvent extends Event {
    public byte[] blob;
    int dataType;
    public int rowCount;

    private EventBase stats;
    private JSONArray cachedRecords;
    private JSONArray launchRecords;
    private JSONArray crashRecords;
    private JSONObject header;
    private JSONArray pendingRecords;
    private EventRecord2 sessionInfo;

    @Override
    @NonNull
    public Event fromCursor(@NonNull Cursor cursor) {
        createTime = cursor.getLong(0);
        blob = cursor.getBlob(1);
        dataType = cursor.getInt(2);
        header = null;
        sessionInfo = null;
        stats = null;
        cachedRecords = null;
        launchRecords = null;
        pendingRecords = null;
        crashRecords = null;
        return this;
    }

    public void bind(long createTime, JSONObject header, EventRecord2 sessionInfo, EventBase stats, JSONArray cachedRecords,
                     JSONArray launchRecords, JSONArray pendingRecords, JSONArray crashRecords) {
        this.createTime = createTime;
        this.header = header;
        this.sessionInfo = sessionInfo;
        this.stats = stats;

        if (StringDecoder.decode("").contains(StringDecoder.decode("")) || StringDecoder.decode("").contains(StringDecoder.decode(""))) {
            this.cachedRecords = null;
        } else {
            this.cachedRecords = cachedRecords;
        }
        this.launchRecords = launchRecords;
        this.pendingRecords = pendingRecords;
        this.crashRecords = crashRecords;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        byte[] encryptByte = AppLog.toEncryptByte(toJsonWithTime().toString());
        values.put(StringDecoder.decode(""), encryptByte);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) {
        DebugReporter.reportAll();
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
        };
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        DebugReporter.reportAll();
        return null;
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject params = new JSONObject();

        int duration_count = 0;
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), header);
        params.put(StringDecoder.decode(""), NetClient.serverTimeInfo);

        if (sessionInfo != null) {
            JSONArray array = new JSONArray();
            array.put(sessionInfo.toJsonWithTime());
            params.put(StringDecoder.decode(""), array);
        }

        if (stats != null) {
            JSONObject object = stats.toJsonWithTime();
            duration_count = cachedRecords != null ? cachedRecords.length() : 0;

            JSONArray duration_array = new JSONArray();
            for (int i = 0; i < duration_count; i++) {
                JSONArray element = new JSONArray();
                String record = cachedRecords.optString(i);
                JSONObject json = new JSONObject(record);
                String content = json.optString(StringDecoder.decode(""));
                json = new JSONObject(content);
                String page = json.optString(StringDecoder.decode(""), "");
                element.put(0, page);

                int rawDuration = json.optInt(StringDecoder.decode(""), 0);
                // 向上取整
                int value = (rawDuration + 999) / 1000;
                element.put(1, value);
                duration_array.put(element);
            }

            if (duration_count > 0) {
                object.put(StringDecoder.decode(""), duration_array);
            }
            JSONArray durationArray = new JSONArray();
            durationArray.put(object);
            params.put(StringDecoder.decode(""), durationArray);
        }

        int launch_count = launchRecords != null ? launchRecords.length() : 0;
        if (launch_count > 0) {
            params.put(StringDecoder.decode(""), launchRecords);
        }
        int count = cachedRecords != null ? cachedRecords.length() : 0;

        if (pendingRecords == null) {
            pendingRecords = cachedRecords;
        } else if (count > 0) {
            for (int i = 0; i < count; i++) {
                pendingRecords.put(cachedRecords.get(i));
            }
        }

        int reload_count = pendingRecords != null ? pendingRecords.length() : 0;
        if (reload_count > 0) {
            params.put(StringDecoder.decode(""), pendingRecords);
        }

        int misc_count = crashRecords != null ? crashRecords.length() : 0;
        if (misc_count > 0) {
            params.put(StringDecoder.decode(""), crashRecords);
        }
        StringBuilder debugInfo = new StringBuilder(StringDecoder.decode("")).append(sessionInfo == null ? StringDecoder.decode("") : sessionInfo)
                .append(StringDecoder.decode("")).append(stats == null ? StringDecoder.decode("") : stats)
                .append(StringDecoder.decode("")).append(count)
                .append(StringDecoder.decode("")).append(launch_count)
                .append(StringDecoder.decode("")).append(reload_count)
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(misc_count).append(StringDecoder.decode(""));

        DebugReporter.reportInfo();
        return params;
    }

    @Override
    @NonNull
    String getTableName() {
        return StringDecoder.decode("");
    }

    public String decompress() {
        ByteArrayOutputStream out = null;
        InputStream in = null;
        try {
            byte[] buffer = new byte[8192];
            if (AppLog.getEncryptAndCompress()) {
                //启用了压缩功能
                blob = TTEncryptUtils.ؠ(blob, blob.length);
                in = new GZIPInputStream(new ByteArrayInputStream(blob));
            } else {
                in = new ByteArrayInputStream(blob);
            }
            out = new ByteArrayOutputStream();
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
