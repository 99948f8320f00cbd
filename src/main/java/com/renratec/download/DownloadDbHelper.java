package com.renratec.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 下载辅助数据库的访问助手。
 * <p>
 * 维护原生 {@link SQLiteDatabase} 连接与 {@link SchemaCreator}，
 * 为记录的插入与存在性查询提供全局访问入口。
 * 采用双重校验锁单例模式。
 */
public class DownloadDbHelper {

    // ─── 字段 ─────────────────────────────────────────────────────────────

    /** 数据库连接句柄，由 {@link #init(Context)} 创建 */
    private SQLiteDatabase database;

    /** 记录数据访问对象 */
    private SchemaCreator recordDao;

    /** volatile 保证多线程可见性，双重校验锁用法 */
    private static volatile DownloadDbHelper instance = null;

    // ─── 单例管理 ─────────────────────────────────────────────────────────

    /**
     * 私有构造器，禁止外部直接实例化，强制通过 {@link #getInstance()} 获取。
     */
    private DownloadDbHelper() {
        super();
    }

    /**
     * 获取全局单例实例。若尚未初始化，则通过同步块完成创建。
     *
     * @return DownloadDbHelper 单例对象
     */
    public static DownloadDbHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }

    // ─── 初始化 ───────────────────────────────────────────────────────────

    /**
     * 初始化数据库连接与 DAO 实例。
     *
     * @param ctx 调用方上下文
     */
    public final void init(Context ctx) {
        try {
            database = new DatabaseHelper(ctx).getWritableDatabase();
        } catch (Throwable t) {
            DebugLog2.logIfDebugTrace();
        }
        recordDao = new SchemaCreator();
    }

    // ─── 数据操作 ─────────────────────────────────────────────────────────

    /**
     * 将记录写入数据库，DAO 尚未创建时不做任何事。
     *
     * @param record 记录实体
     */
    public final synchronized void insert(TimestampedValue record) {
        if (recordDao != null) {
            recordDao.insert(database, record);
        }
    }

    /**
     * 查询指定字符串对应的记录是否已存在于本地数据库。
     *
     * @param url 待查询的值
     * @return true 表示记录已存在，DAO 尚未创建时为 false
     */
    public final synchronized boolean exists(String url) {
        if (recordDao != null) {
            return recordDao.exists(database, url);
        }
        return false;
    }
}
