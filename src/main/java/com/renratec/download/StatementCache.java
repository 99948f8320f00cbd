package com.renratec.download;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * The compiled statements of one table of the download store: insert of all columns, update of all
 * columns by the key columns, delete by the key columns. Values are bound by the caller.
 */
public final class StatementCache {
    private final SQLiteDatabase database;
    private final String table;
    private final String[] columns;
    private final String[] keyColumns;
    private SQLiteStatement insert;
    private SQLiteStatement update;
    private SQLiteStatement delete;

    public StatementCache(SQLiteDatabase database, String table, String[] columns, String[] keyColumns) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.keyColumns = keyColumns;
    }

    private static String join(String[] names, String separator, String suffix) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append('"').append(names[i]).append('"').append(suffix);
        }
        return builder.toString();
    }

    public final synchronized SQLiteStatement insertStatement() {
        if (insert == null) {
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                values.append(i > 0 ? ",?" : "?");
            }
            insert = database.compileStatement("INSERT INTO \"" + table + "\" (" + join(columns, ",", "")
                    + ") VALUES (" + values + ")");
        }
        return insert;
    }

    public final synchronized SQLiteStatement updateStatement() {
        if (update == null) {
            update = database.compileStatement("UPDATE \"" + table + "\" SET " + join(columns, ",", "=?")
                    + " WHERE " + join(keyColumns, " AND ", "=?"));
        }
        return update;
    }

    public final synchronized SQLiteStatement deleteStatement() {
        if (delete == null) {
            delete = database.compileStatement("DELETE FROM \"" + table + "\" WHERE " + join(keyColumns, " AND ", "=?"));
        }
        return delete;
    }
}
