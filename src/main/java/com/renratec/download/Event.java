package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件
 * 1. 事件基类，所有垂类事件均继承此类等字段定义；
 * 2. 提供事件序列化/反序列化、表结构生成、数据转换等核心能力；
 * 3. 事件子类仅需实现抽象方法，即可支持数据库存储、JSON转换等功能；
 */
public abstract class Event implements Cloneable {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
    // 事件创建时间，默认当前时间
    public long createTime;
    // 会话序列号
    public long sessionSeq;
    // 事件所属进程名
    public String processName;
    // 用户标识
    public String userId;
    // A/B测试版本号
    public String abTestVersion;
    // 事件对应的表名
    public String tableName;
    // 事件时间字符串，由toJsonWithTime()生成
    String timeString;

    protected abstract void fillJson(@NonNull JSONObject JSONObject) throws JSONException;

    protected abstract Event parseJson(@NonNull JSONObject JSONObject);

    @NonNull
    public abstract Event fromCursor(@NonNull Cursor cursor);

    protected abstract void fillContentValues(@NonNull ContentValues contentValues);

    @NonNull
    abstract String getTableName();
    protected abstract String[] getColumnNames();

    protected abstract JSONObject buildJsonBody() throws JSONException;

    public Event() {
        this.createTime = System.currentTimeMillis();
    }

    // 事件 toJson 序列化
    @NonNull
    public final JSONObject toJson() {
        JSONObject JSONObject = new JSONObject();
        try {
            // 添加一个tableName，也是用于事件类型区分的key
            JSONObject.put(StringDecoder.decode(""), getTableName());
            // 调用子类，向json中填充更多数据
            fillJson(JSONObject);
        } catch (JSONException e) {
            DebugReporter.reportAll();
        }
        return JSONObject;
    }

    /**
     * 先生成创建时间的字符串，再由子类构建json
     */
    @NonNull
    public final JSONObject toJsonWithTime() {
        JSONObject JSONObject;
        try {
            // 将时间转为字符串
            timeString = formatTime(createTime);
            // 构建json对象
            JSONObject = buildJsonBody();
        } catch (JSONException e) {
            DebugReporter.reportAll();
            JSONObject = new JSONObject();
        }
        return JSONObject;
    }


    // json 反序列化。比如拿到一个Json对象，且json存在一个tableName字段，则根据tableName拿到对应Event类型实例
    public static Event fromJson(String str) {
        try {
            JSONObject stringToJsonObj = new JSONObject(str);
            // 根据tableName从EventStore.tables取出原型实例，复制一个，再用json对象填充
            String tableName = stringToJsonObj.optString(StringDecoder.decode(""), "");
            Event event = EventStore.tables.get(tableName).copy();
            return event.parseJson(stringToJsonObj);
        } catch (Throwable exception) {
            DebugReporter.reportAll();
            return null;
        }
    }


    // 生成数据库表的建表语句（基于getColumnNames()返回的字段名/类型）
    final String buildCreateTableSql() {
        String[] columnNames = getColumnNames();
        StringBuilder stringBuilder = null;
        if (columnNames != null) {
            StringBuilder sql = new StringBuilder(128);
            sql.append(StringDecoder.decode(""));
            sql.append(getTableName());
            sql.append(StringDecoder.decode(""));
            for (int i = 0; i < columnNames.length; i += 2) {
                sql.append(columnNames[i]);
                sql.append(" ");
                sql.append(columnNames[i + 1]);
                sql.append(StringDecoder.decode(""));
            }
            sql.delete(sql.length() - 1, sql.length());
            sql.append(StringDecoder.decode(""));
            stringBuilder = sql;
        }
        return null == stringBuilder ? null : stringBuilder.toString();
    }

    // Event 转 ContentValues（用于操作SQLite，保存数据进数据库）
    final ContentValues toContentValues(@Nullable ContentValues contentValues) {
        if (contentValues == null) {
            contentValues = new ContentValues();
        } else {
            contentValues.clear();
        }
        fillContentValues(contentValues);
        return contentValues;
    }

    /**
     * 获取事件进程标签，用于toString打印
     */
    protected String getProcessLabel() {
        return StringDecoder.decode("") + processName;
    }

    // 克隆对象
    public final Event copy() {
        Event event = null;
        try {
            event = (Event) super.clone();
        } catch (CloneNotSupportedException exception) {
            DebugReporter.reportAll();
        }
        return event;
    }


    // 重写clone()，返回copy()得到的浅拷贝事件对象
    @Override
    public Object clone() {
        return copy();
    }


    // 格式化时间：按dateFormat将时间戳转换为字符串
    public static synchronized String formatTime(long timestamp) {
        return dateFormat.format(new Date(timestamp));
    }

    // 重写父类的toString方法，调试模式下打印事件信息
    @NonNull
    @Override
    public String toString() {
        if (!DebugReporter.debugMode) {
            return super.toString();
        }
        String simpleName = getTableName();
        if (!getClass().getSimpleName().equalsIgnoreCase(simpleName)) {
            simpleName = simpleName + StringDecoder.decode("") + getClass().getSimpleName();
        }
        String processName1;
        if (processName != null) {
            int index = processName.indexOf(StringDecoder.decode(""));
            if (index >= 0) {
                processName1 = processName.substring(0, index);
            } else {
                processName1 = processName;
            }
        } else {
            processName1 = StringDecoder.decode("");
        }
        return StringDecoder.decode("") + simpleName + StringDecoder.decode("") + getProcessLabel() + StringDecoder.decode("") + processName1 + StringDecoder.decode("") + createTime + StringDecoder.decode("");
    }
}
