/*
 * Keeps one process-wide map of open SQLite databases keyed by name. getInstance creates the
 * single manager on the first call, and its constructor opens one database at version 1.
 * openDatabase builds a DatabaseHelper, which sets the shared static dataPath, then opens the file
 * or lets the helper create it, and stores the result for getDatabase.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库管理类.
 */
public class DatabaseManager {
    private static String dbName = StringDecoder.decode(""); ///< 数据库名
    private static DatabaseManager instance = null; ///< 单例
    public static String dataPath = ""; ///< 数据库存放路径

    private Map databases = new HashMap(); ///< 数据库维护的资源
    private Context context = null; ///< 上下文

    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public DatabaseManager(Context context) {
        super ();

        this.context = context;

        openDatabase(this.context, StringDecoder.decode(""), 1);
    }

    /**
     * 获取单例.
     *
     * @param context 上下文
     *
     * @return DatabaseManager实例
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed on later calls are ignored.
        if (DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager(context);
        }

        return DatabaseManager.instance;
    }

    /**
     * 获取 SQLiteDatabase 对象.
     *
     * @param name 数据库名
     *
     * @return 数据库对象
     */
    public final SQLiteDatabase getDatabase(String name) {
        if (databases.get(name) != null) {
            return (SQLiteDatabase)databases.get(name);
        }

        return null;
    }

    /**
     * 打开数据库.
     *
     * @param context 上下文
     * @param name    数据库名
     * @param version 数据库版本
     */
    public final void openDatabase(Context context, String name, int version) {
        // The helper must be built first, because its constructor fills dataPath, which the file
        // path below depends on.
        DatabaseHelper db = new DatabaseHelper(this, context, name, version);
        SQLiteDatabase sqLiteDatabase = null;
        try {
            File file = new File(DatabaseManager.dataPath + name);
            // An existing file is opened read-write directly, bypassing the helper's onCreate and
            // onUpgrade. Only a missing file goes through getWritableDatabase.
            if (file.exists()) {
                sqLiteDatabase = db.openExistingDatabase(name);
            } else {
                sqLiteDatabase = db.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure nothing is stored, so getDatabase returns null for that name. Opening the
        // same name again replaces the earlier entry.
        if (sqLiteDatabase != null) {
            databases.put(name, sqLiteDatabase);
        }
    }
}
